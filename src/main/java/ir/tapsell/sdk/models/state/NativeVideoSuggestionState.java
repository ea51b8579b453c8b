/*
 * Holds mutable playback state for one native video suggestion, alongside the suggestion itself
 * through the base class's overridden accessors. The state covers the lifecycle flags shown,
 * filled, closed and finished, the player settings for controls, sound and volume, and a playback
 * position. Every field has a plain getter and setter with no checks, so keeping the flags
 * consistent with each other is up to callers.
 */
package ir.tapsell.sdk.models.state;

import ir.tapsell.sdk.models.suggestion.NativeVideoAdSuggestion;

import java.io.Serializable;

public class NativeVideoSuggestionState extends SuggestionStateBase<NativeVideoAdSuggestion> implements Serializable
{
   private NativeVideoAdSuggestion adSuggestion;
   private boolean shown = false;
   private boolean filled = false;
   private boolean closed = false;
   /**
    * Controls and sound start enabled, while every lifecycle flag above starts false.
    */
   private boolean controlsEnabled = true;
   private boolean soundEnabled = true;
   private boolean finished = false;
   /**
    * Starts null, so a caller-set level of 0 stays distinct from no level having been set.
    */
   private Integer volumeLevel = null;
   /**
    * Starts at 0, and the setter enforces no unit or range.
    */
   private int playbackPosition = 0;

   @Override
   public NativeVideoAdSuggestion getAdSuggestion()
   {
      return this.adSuggestion;
   }

   @Override
   public void setAdSuggestion(NativeVideoAdSuggestion adSuggestion)
   {
      this.adSuggestion = adSuggestion;
   }

   public boolean isShown()
   {
      return shown;
   }

   public void setShown(boolean shown)
   {
      this.shown = shown;
   }

   public boolean isFilled()
   {
      return filled;
   }

   public void setFilled(boolean filled)
   {
      this.filled = filled;
   }

   public boolean isClosed()
   {
      return closed;
   }

   public void setClosed(boolean closed)
   {
      this.closed = closed;
   }

   public boolean isControlsEnabled()
   {
      return controlsEnabled;
   }

   public void setControlsEnabled(boolean controlsEnabled)
   {
      this.controlsEnabled = controlsEnabled;
   }

   public boolean isSoundEnabled()
   {
      return soundEnabled;
   }

   public void setSoundEnabled(boolean soundEnabled)
   {
      this.soundEnabled = soundEnabled;
   }

   public boolean isFinished()
   {
      return finished;
   }

   public void setFinished(boolean finished)
   {
      this.finished = finished;
   }

   public Integer getVolumeLevel()
   {
      return volumeLevel;
   }

   public void setVolumeLevel(Integer volumeLevel)
   {
      this.volumeLevel = volumeLevel;
   }

   public int getPlaybackPosition()
   {
      return playbackPosition;
   }

   public void setPlaybackPosition(int playbackPosition)
   {
      this.playbackPosition = playbackPosition;
   }

   public void setReserved(boolean reserved)
   {
      // accepted but not stored
   }

}
