/*
 * Static helpers that pull an EdgeEffect and read how far it is stretched, on any platform level.
 * On API 31 and later, calls go through the nested Api31EdgeEffect, which uses the distance-aware
 * methods and falls back if they throw. On earlier levels, LegacyEdgeEffect applies a plain onPull
 * instead.
 */
package app.compat;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {
   public static float getDistance(EdgeEffect effect) {
       if (Build.VERSION.SDK_INT >= 31) {
           return Api31EdgeEffect.getDistanceOrZero(effect);
       }
       // Below API 31 there is no distance to query, so 0 is returned.
       return 0.0F;
   }

   public static float pullAndGetDistance(EdgeEffect effect, float deltaDistance, float displacement) {
       if (Build.VERSION.SDK_INT >= 31) {
           return Api31EdgeEffect.pullAndGetDistance(effect, deltaDistance, displacement);
       }
       LegacyEdgeEffect.pullLegacy(effect, deltaDistance, displacement);
       // Legacy pulls report the whole requested delta as consumed, e.g. a pull of 0.2 returns
       // 0.2.
       return deltaDistance;
   }

   public static final class LegacyEdgeEffect {
      public static void pullLegacy(EdgeEffect effect, float deltaDistance, float displacement) {
         effect.onPull(deltaDistance, displacement);
      }
   }

   public static final class Api31EdgeEffect {
      public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
         try {
            return new EdgeEffect(context, attrs);
         } catch (Throwable ignored) {
            // If the constructor that takes attributes throws, a plain effect without attributes
            // is built instead.
            return new EdgeEffect(context);
         }
      }

      public static float pullAndGetDistance(EdgeEffect effect, float deltaDistance, float displacement) {
         float distance;
         try {
            distance = effect.onPullDistance(deltaDistance, displacement);
         } catch (Throwable e) {
            effect.onPull(deltaDistance, displacement);
            // The fallback still applies the pull but reports 0 as the consumed distance.
            distance = 0.0F;
         }

         return distance;
      }

      public static float getDistanceOrZero(EdgeEffect effect) {
         float distance;
         try {
            distance = effect.getDistance();
         } catch (Throwable e) {
            distance = 0.0F;
         }

         return distance;
      }
   }
}
