/*
 * AutoValue-generated immutable pair of a tweak option and its key.
 */
package device.settings.shell;

import com.google.auto.value.AutoValue;

import tweaks.TweakOption;

@AutoValue
public abstract class TweakSetting {

   public abstract TweakOption getValue();

   public abstract String getKey();

}
