/*
 * After each aiStep of the local player, sets a boolean field named oldSprinting on LocalPlayer to
 * false, but only when player.m_7578_() returns true. The field is found by reflection on first
 * need and cached in a static. A failure either in finding the field or in writing it sets a
 * static flag, and the reset is skipped on every later tick.
 */
package dev.solrovik.parcoolsprintfix.mixin.client;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LocalPlayer.class, priority = 900)
public abstract class LocalPlayerSprintFixMixin {
  // "oldSprinting" is looked up reflectively once and cached; lookup is not retried after a failure.
  private static java.lang.reflect.Field psf$oldSprintingField;
  private static boolean psf$oldSprintingFieldUnavailable;

  @Inject(method = "aiStep", at = @At("TAIL"))
  private void psf$clearParCoolOldSprinting(CallbackInfo ci) {
    LocalPlayer player = (LocalPlayer) (Object) this;
    if (!player.m_7578_()) return;

    java.lang.reflect.Field field = psf$getOldSprintingField(player);
    if (field == null) return;

    try {
      field.setBoolean(player, false);
    } catch (Throwable ignored) {
      // Setting the flag here also stops later writes, because the getter checks this flag before
      // it returns the cached field.
      psf$oldSprintingFieldUnavailable = true;
    }
  }

  private static java.lang.reflect.Field psf$getOldSprintingField(LocalPlayer player) {
    if (psf$oldSprintingFieldUnavailable) return null;
    // After the first successful lookup, the cached field is returned without repeating the
    // reflective search.
    if (psf$oldSprintingField != null) return psf$oldSprintingField;
    try {
      // ParCool's mixin declares the field on LocalPlayer itself, not on its subclasses.
      java.lang.reflect.Field field = LocalPlayer.class.getDeclaredField("oldSprinting");
      field.setAccessible(true);
      psf$oldSprintingField = field;
      return field;
    } catch (Throwable ignored) {
      psf$oldSprintingFieldUnavailable = true;
      return null;
    }
  }
}
