/*
 * Registers this class with Forge as a mod under the MOD_ID identifier.
 */
package dev.solrovik.parcoolsprintfix;

import net.minecraftforge.fml.common.Mod;

@Mod(ParCoolSprintFix.MOD_ID)
public final class ParCoolSprintFix {
  public static final String MOD_ID = "parcool_sprint_fix";
}
