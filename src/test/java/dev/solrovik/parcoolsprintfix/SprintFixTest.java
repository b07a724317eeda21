/*
 * Weaves the sprint-fix mixin into the player class, then checks that aiStep turns a set
 * oldSprinting flag false.
 */
package dev.solrovik.parcoolsprintfix;

public class SprintFixTest {
  @org.junit.Test
  public void aiStepClearsOldSprinting() throws Exception {
    Class<?> type = new standin.Forge()
        .weave("dev.solrovik.parcoolsprintfix.mixin.client.LocalPlayerSprintFixMixin");
    Object player = type.getConstructor().newInstance();
    // Starting from true shows that aiStep cleared the flag.
    type.getField("oldSprinting").setBoolean(player, true);
    type.getMethod("aiStep").invoke(player);
    org.junit.Assert.assertFalse(type.getField("oldSprinting").getBoolean(player));
  }
}
