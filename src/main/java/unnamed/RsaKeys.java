/*
 * Holds an RSA public exponent and modulus, built once in the static initializer, and a helper
 * that picks a plane for a world view relative to the player's world view. The constructor always
 * throws, so only the static members are used.
 */
package unnamed;

import java.math.BigInteger;

public class RsaKeys {
   public static final int MAX_TICKS = 60;
   static final BigInteger PUBLIC_EXPONENT;
   static final int STEP_SIZE = 2;
   static final int BIT_COUNT = 21;
   static WorldView currentWorldView;
   static final BigInteger MODULUS;
   static Bitmap[] chunks;

   RsaKeys() throws Throwable {
      throw new Error();
   }

   /**
    * The result starts at -1. If the view is the player's own, the result is its plane; if the
    * player is on the top level (-1), it is the entity's plane. Otherwise a plane is returned only
    * when the player's world entity sits on its view's plane. The guard must exceed 368292303.
    */
   static int resolveIndex(int worldViewId, WorldEntity entity, WorldView view, int guard) {
      try {
         int result = -1;
         if(worldViewId == client.playerWorldViewId * -1898935733) {
            if(guard <= 368292303) {
               throw new IllegalStateException();
            }

            result = view.plane * 267563645;
         } else if(-1 == client.playerWorldViewId * -1898935733) {
            if(guard <= 368292303) {
               throw new IllegalStateException();
            }

            result = entity.location.getPlane(-1459807300);
         } else {
            WorldEntity playerEntity = EntityScene.getWorldEntityById(client.worldViews, -2110492287);
            if(playerEntity.worldView.plane * 267563645 == playerEntity.location.getPlane(-1547411122)) {
               if(guard <= 368292303) {
                  throw new IllegalStateException();
               }

               if(-1 == worldViewId) {
                  result = playerEntity.getLevel((byte)10);
               } else {
                  result = entity.location.getPlane(-1159020544);
               }
            }
         }

         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "cq.lg(" + ')');
      }
   }

   static {
      // Both values are parsed from base-16 strings when the class loads.
      PUBLIC_EXPONENT = new BigInteger("10001", 16);
      MODULUS = new BigInteger("b2ec8338e052347146c3b09c71a87fed2d28980b8a1fd54090bd881a13501463d6750157201eb454ae9109bf16bc354bf276f7b9947417460c699f26c89f4cc2adf4077700ac99e1cfbdc7cd045dafd3bf21b7a365ce9357ac5c6f6cdfaa3ae3f21c888066782708590991dbb785090d856911ed7cab531d4859fd820a0f5d59", 16);
   }
}
