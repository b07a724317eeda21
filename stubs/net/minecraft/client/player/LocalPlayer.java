// Stand-in for Minecraft's client player, with the field ParCool's mixin adds.
package net.minecraft.client.player;

public class LocalPlayer {
  public boolean oldSprinting;

  public void aiStep() {}

  public boolean m_7578_() {
    return true;
  }
}
