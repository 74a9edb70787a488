/*
 * Holds one fighter's position, motion and animation state, and advances it one tick at a time.
 * update counts down its timers and adopts any pending nextState, resetting frameIndex. It then
 * moves the fighter and dispatches on currentAnim to a per-character routine such as animateMode3
 * or animateMode4, which picks the frame for the current state and schedules the next one through
 * setAction. move(dx, dy) applies the tick's displacement: it lands the fighter on a floor 45
 * pixels above the screen bottom (calling checkHit), pushes overlapping fighters apart and clamps
 * baseX to the visible view. Both fighters live in FightManager.fighters, indexed by side, and
 * several methods reach the opponent through the other index. Every method first compares a stored
 * constant with hashString of a strings entry minus checkBase, and does nothing when they differ.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable {
   public static final byte ACTION_STAND = 6;
   public static final byte ACTION_RUN = 27;
   public static final byte ACTION_WALK = 1;
   public static final byte KIND_LONG = 2;
   public static final byte ACTION_JUMP = 3;
   public static final byte ACTION_HIT = 4;
   FightManager board;
   /**
    * Selects which animation routine update dispatches to (0 to 4), and is passed with frame to
    * getFrameRect and getSpriteRect.
    */
   int currentAnim;
   int side;
   /**
    * move keeps baseY at or above screenHeight - 45 and clamps baseX to the range view.position to
    * view.position + screenWidth - width; the short casts wrap any value outside 16 bits.
    */
   int baseX;
   int baseY;
   /**
    * Recomputed at the end of every update from baseX, baseY, the facing-dependent offset and
    * drawOffsetY.
    */
   int drawX;
   int drawY;
   public int offsetLeft;
   public int offsetRight;
   public int drawOffsetY;
   /**
    * Replaced by the animation routine on every tick and indexed by frameIndex, which must be
    * below its length on entry; update makes this hold by resetting frameIndex to 0 whenever state
    * changes.
    */
   public byte[] frameTable;
   public byte state;
   /**
    * update copies nextState into state at the start of a tick, so an action requested now starts
    * animating on the following update.
    */
   public byte nextState;
   public int frameIndex;
   public int frame;
   public boolean facingLeft;
   int width;
   int height;
   int speed;
   int health;
   int lifetime;
   int velocityX;
   int velocityY;
   /**
    * savedX and jumpForce become velocityX and velocityY on the single tick of state 3, which then
    * turns into the airborne state 2.
    */
   int savedX;
   int jumpForce;
   /**
    * update resets this to 6 on every tick and to 0 for state 9 when currentAnim is 0 or 3.
    */
   int accelY;
   /**
    * After updateCenter these are passed to move as the tick's displacement.
    */
   int centerX;
   int centerY;
   boolean finished;
   /**
    * Both boxes are refreshed at the end of move from currentAnim and the frame in use.
    */
   short[] playerBox;
   short[] box;
   /**
    * Cleared when hitTimer counts down to zero.
    */
   int lastRoll;
   int hitTimer;
   /**
    * Set to 3 when state 5 finishes; update decrements it to 0.
    */
   int comboTimer;
   static byte[][][] frameRects;
   static byte[][][] anchorOffsets;
   /**
    * Cleared when a state 15 landing starts the bounce, and set again by the first state 5
    * landing, so that landing's spark and sound fire once.
    */
   boolean active;
   static short[][] rects;
   static byte[][] colorTable;
   int bannerFrame;
   /**
    * When hurtTimer expires, grounded and hurtFlag return to 0; a value of 2 in grounded blocks
    * walking left and in hurtFlag blocks walking right.
    */
   byte hurtTimer;
   byte grounded;
   byte hurtFlag;
   byte cycleIndex;
   /**
    * Set to 4 when an attack sequence ends; when update counts it down to 0 it clears cycleIndex.
    */
   byte attackTimer;
   /**
    * Picks the sign of speed for pushBack and for the horizontal launch on entering state 15.
    */
   boolean reversed;
   byte[][] alphaTable;
   /**
    * strings, checkBase and the constants below feed the per-method gates; each constant is paired
    * with one strings index.
    */
   private static String[] strings;
   private static long checkBase;
   private int digestH2;
   private static int checkValue0 = 330786884;
   private static long checkValue1 = 1331176088L;
   private static int checkValue4 = 358858635;
   private static int tickGateC = 673448108;
   private static int checkKey10 = 554865183;
   private static long guardCode13 = 305710423L;
   private static int checkValue18 = 64435072;

   public void animateMode3() {
      // runs only while the string table checksum matches
      if (checkValue0 != hashString(strings[0]) - checkBase) {
         ;
      } else {
         // Most cases take frame from a fresh table at frameIndex and advance it, then either wrap
         // to 0 for looping states or call setAction for one-shot states; states with no case
         // leave frame unchanged.
         switch (this.state) {
            // Idle loop: frames 0 and 1 are each shown for two ticks.
            case 0:
               this.frameTable = new byte[]{0, 0, 1, 1};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.frameIndex = 0;
               }
               break;
            default:
               break;
            case 1:
               this.frameTable = new byte[]{2, 3, 4, 5, 6, 4};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.frameIndex = 0;
               }
               break;
            case 2:
               // Airborne: frame 9 while rising (negative velocityY), 11 from the apex on; landing
               // is handled by checkHit.
               this.frame = this.velocityY < 0 ? 9 : 11;
               break;
            case 3:
               // Takeoff lasts exactly one tick before handing over to state 2 with the stored
               // launch velocity.
               this.frame = 0;
               this.setAction((byte)2);
               this.velocityX = this.savedX;
               this.velocityY = this.jumpForce;
               break;
            case 4:
               this.frame = 15;
               // With no table, frameIndex serves as a tick counter: frame 15 for 5 ticks, then
               // idle.
               if (++this.frameIndex >= 5) {
                  this.setAction((byte)0);
               }
               break;
            case 5:
               this.frame = 17;
               // Holds frame 17 for 10 ticks, then idles and opens a 3-tick comboTimer.
               if (++this.frameIndex >= 10) {
                  this.setAction((byte)0);
                  this.comboTimer = 3;
               }
               break;
            case 6:
               // No exit here; checkHit enters state 6 when a state 5 landing finds health at or
               // below 0.
               this.frame = 17;
               break;
            case 7:
               this.frameTable = new byte[]{24, 25, 26, 27};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  // On finishing, attackTimer is set to 4 ticks, after which update clears
                  // cycleIndex.
                  this.setAction((byte)0);
                  this.attackTimer = 4;
               }
               break;
            case 8:
               this.frameTable = new byte[]{23, 23, 23, 23};
               this.frame = this.frameTable[this.frameIndex];
               // A spark is emitted on the second tick of the sequence.
               if (this.frameIndex == 1) {
                  FightManager.addSpark(this.baseX + this.width / 2 - 18, this.baseY, 5, 0);
               }

               // At the end the fighter switches to state 27 and four effects go into this side's
               // effect list, one per mirror value, then the same pair again with the final
               // argument -15.
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)27);
                  Vector effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(this.baseX, this.baseY, 0, 30, 50, 40, 20, 6, effects, 0);
                  effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(this.baseX, this.baseY, 1, 30, 50, 40, 20, 6, effects, 0);
                  effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(this.baseX, this.baseY, 0, 30, 50, 40, 20, 6, effects, -15);
                  effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(this.baseX, this.baseY, 1, 30, 50, 40, 20, 6, effects, -15);
               }
               break;
            case 9:
               this.frameTable = new byte[]{23, 31, 32, 33, 31, 32, 33, 31, 32, 33};
               this.frame = this.frameTable[this.frameIndex];
               if (this.frameIndex == 1) {
                  // On the second tick horizontal motion stops and the fighter rises at -8; update
                  // sets accelY to 0 for this state when currentAnim is 3, and after 10 ticks
                  // state 2 takes over.
                  this.velocityX = 0;
                  this.velocityY = -8;
               }

               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)2);
               }
               break;
            case 10:
               this.frameTable = new byte[]{23, 34, 35, 35, 35, 35, 35, 35};
               this.frame = this.frameTable[this.frameIndex];
               if (this.frameIndex == 2) {
                  // On the third tick three effects appear, positioned from the horizontal centre:
                  // 22 pixels ahead when facing right or 69 to the left when facing left; the
                  // second is 40 pixels higher, the third further out (54 or -101) and 20 higher,
                  // with mirror 1 when facing right.
                  int effectX = this.baseX + this.width / 2 + (this.facingLeft ? -69 : 22);
                  int effectY = this.baseY;
                  int mirror = this.facingLeft ? 0 : 1;
                  Vector effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(effectX, effectY, mirror, 20, 34, 7, 15, 7, effects, 0);
                  effectX = this.baseX + this.width / 2 + (this.facingLeft ? -69 : 22);
                  effectY = this.baseY - 40;
                  mirror = this.facingLeft ? 0 : 1;
                  effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(effectX, effectY, mirror, 20, 34, 7, 15, 7, effects, 0);
                  effectX = this.baseX + this.width / 2 + (this.facingLeft ? -101 : 54);
                  effectY = this.baseY - 20;
                  mirror = this.facingLeft ? 0 : 1;
                  effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(effectX, effectY, mirror, 20, 34, 7, 15, 7, effects, 0);
               }

               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
               }
               break;
            case 11:
               this.frame = 18;
               // After 5 ticks, walking resumes if 52 (Canvas.KEY_NUM4) or -3 is held for left, or
               // 54 (KEY_NUM6) or -4 for right; otherwise the fighter idles.
               if (++this.frameIndex >= 5) {
                  if (Game.keyHeld(52) || Game.keyHeld(-3)) {
                     this.setAction((byte)1);
                     this.velocityX = -this.speed;
                  } else if (Game.keyHeld(54) || Game.keyHeld(-4)) {
                     this.setAction((byte)1);
                     this.velocityX = this.speed;
                  } else {
                     this.setAction((byte)0);
                  }
               }
               break;
            case 12:
               this.frameTable = new byte[]{12, 13, 14};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)2);
               }
               break;
            case 13:
               this.frame = 7;
               // Touching the opponent cuts the move short into state 25, clears grounded and
               // hurtFlag and calls updateLogic, returning before frameIndex advances.
               if (this.collidesWith(FightManager.fighters[1 - this.side])) {
                  this.setAction((byte)25);
                  this.velocityX = 0;
                  this.grounded = 0;
                  this.hurtFlag = 0;
                  this.updateLogic();
                  return;
               }

               // Without contact the move ends after 3 ticks with the same resets.
               if (++this.frameIndex >= 3) {
                  this.setAction((byte)0);
                  this.velocityX = 0;
                  this.grounded = 0;
                  this.hurtFlag = 0;
               }
               break;
            case 14:
               this.frame = 8;
               if (++this.frameIndex >= 3) {
                  this.setAction((byte)0);
                  this.velocityX = 0;
                  this.grounded = 0;
                  this.hurtFlag = 0;
               }
               break;
            case 15:
               // frameIndex keeps counting with no bound here; frame 15 while rising, 16 while
               // falling, until checkHit handles the landing.
               this.frame = this.velocityY >= 0 ? 16 : 15;
               ++this.frameIndex;
               break;
            case 16:
               this.frameTable = new byte[]{28, 29, 30};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.attackTimer = 4;
               }
               break;
            case 17:
               this.frameTable = new byte[]{30, 31, 32, 33};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.attackTimer = 4;
               }
               break;
            case 18:
               // Ends in state 19, which holds frame 0 with no exit in this routine.
               this.frameTable = new byte[]{34, 0, 0};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)19);
               }
               break;
            case 19:
               this.frame = 0;
               break;
            case 20:
               this.frame = 21;
               // After two ticks moves to state 21, which holds frame 21 indefinitely.
               if (++this.frameIndex >= 2) {
                  this.setAction((byte)21);
               }
               break;
            case 21:
               this.frame = 21;
               break;
            case 22:
               // Entered by checkHit when a jump lands; it shows one frame and returns to idle.
               this.frame = 0;
               this.setAction((byte)0);
               break;
            case 23:
               this.frameTable = new byte[]{19, 20};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.frameIndex = 0;
               }
               break;
            case 24:
               // Alternates frames 21 and 22 every two ticks for 24 ticks (six cycles), then
               // idles.
               this.frameTable = new byte[]{21, 21, 22, 22, 21, 21, 22, 22, 21, 21, 22, 22, 21, 21, 22, 22, 21, 21, 22, 22, 21, 21, 22, 22};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
               }
               break;
            case 25:
               this.frameTable = new byte[]{28, 29, 30};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.velocityX = 0;
               }
               break;
            case 26:
               this.frame = 23;
               // Holds frame 23 and calls addEnergy(2) on every tick, with no exit here.
               this.addEnergy(2);
               break;
            case 27:
               this.frame = 23;
               // After 5 ticks switches to state 28, which sparks on its first tick and idles
               // after 3.
               if (++this.frameIndex >= 5) {
                  this.setAction((byte)28);
               }
               break;
            case 28:
               this.frame = 23;
               if (this.frameIndex == 0) {
                  FightManager.addSpark(this.baseX + this.width / 2 - 18, this.baseY, 6, 0);
               }

               if (++this.frameIndex >= 3) {
                  this.setAction((byte)0);
               }
         }

      }
   }

   /**
    * The same state machine as animateMode3 with a different frame set, gated on checkValue1 and
    * strings[1]; states 27 and 28 have no case here and leave frame unchanged.
    */
   public void animateMode4() {
      if (checkValue1 != hashString(strings[1]) - checkBase) {
         ;
      } else {
         switch (this.state) {
            case 0:
               this.frameTable = new byte[]{0, 0, 1, 1};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.frameIndex = 0;
               }
               break;
            default:
               break;
            case 1:
               this.frameTable = new byte[]{2, 3, 4, 3};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.frameIndex = 0;
               }
               break;
            case 2:
               // Frame 0 while rising, 7 from the apex on.
               this.frame = this.velocityY < 0 ? 0 : 7;
               break;
            case 3:
               this.frame = 6;
               this.setAction((byte)2);
               this.velocityX = this.savedX;
               this.velocityY = this.jumpForce;
               break;
            case 4:
               this.frame = 22;
               if (++this.frameIndex >= 5) {
                  this.setAction((byte)0);
               }
               break;
            case 5:
               this.frame = 28;
               if (++this.frameIndex >= 10) {
                  this.setAction((byte)0);
                  this.comboTimer = 3;
               }
               break;
            case 6:
               this.frame = 28;
               break;
            case 7:
               this.frameTable = new byte[]{5, 8, 9, 10};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.attackTimer = 4;
               }
               break;
            case 8:
               this.frameTable = new byte[]{7, 17, 18, 19, 20, 20, 20, 20, 20};
               this.frame = this.frameTable[this.frameIndex];
               if (this.frameIndex == 2) {
                  // On the third tick a single effect is placed 40 pixels ahead of the centre on
                  // the facing side, shifted 17 left.
                  int effectX = this.baseX + this.width / 2 + (this.facingLeft ? -40 : 40) - 17;
                  int effectY = this.baseY;
                  int mirror = this.facingLeft ? 0 : 1;
                  Vector effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(effectX, effectY, mirror, 0, 34, 61, 20, 8, effects, 0);
               }

               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
               }
               break;
            case 9:
               // Unlike animateMode3, state 9 changes no velocity here; it plays 9 frames, then
               // idles.
               this.frameTable = new byte[]{7, 23, 24, 25, 26, 23, 24, 25, 26};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
               }
               break;
            case 10:
               this.frameTable = new byte[]{7, 14, 15, 16, 16, 16, 16, 16};
               this.frame = this.frameTable[this.frameIndex];
               if (this.frameIndex == 2) {
                  // One effect 25 pixels ahead of the centre, shifted 15 left and 15 up; velocityX
                  // is zeroed when the sequence ends.
                  int effectX = this.baseX + this.width / 2 + (this.facingLeft ? -25 : 25) - 15;
                  int effectY = this.baseY - 15;
                  int mirror = this.facingLeft ? 0 : 1;
                  Vector effects = this.side == 0 ? FightManager.leftEffects : FightManager.rightEffects;
                  FightManager.addEffect(effectX, effectY, mirror, 20, 30, 26, 30, 9, effects, 0);
               }

               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.velocityX = 0;
               }
               break;
            case 11:
               this.frame = 31;
               if (++this.frameIndex >= 5) {
                  if (Game.keyHeld(52) || Game.keyHeld(-3)) {
                     this.setAction((byte)1);
                     this.velocityX = -this.speed;
                  } else if (Game.keyHeld(54) || Game.keyHeld(-4)) {
                     this.setAction((byte)1);
                     this.velocityX = this.speed;
                  } else {
                     this.setAction((byte)0);
                  }
               }
               break;
            case 12:
               this.frameTable = new byte[]{8, 9, 10};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)2);
               }
               break;
            case 13:
               this.frame = 21;
               if (this.collidesWith(FightManager.fighters[1 - this.side])) {
                  this.setAction((byte)25);
                  this.velocityX = 0;
                  this.grounded = 0;
                  this.hurtFlag = 0;
                  this.updateLogic();
                  return;
               }

               if (++this.frameIndex >= 3) {
                  this.setAction((byte)0);
                  this.velocityX = 0;
                  this.grounded = 0;
                  this.hurtFlag = 0;
               }
               break;
            case 14:
               this.frame = 22;
               if (++this.frameIndex >= 3) {
                  this.setAction((byte)0);
                  this.velocityX = 0;
                  this.grounded = 0;
                  this.hurtFlag = 0;
               }
               break;
            case 15:
               this.frame = this.velocityY >= 0 ? 27 : 22;
               ++this.frameIndex;
               break;
            case 16:
               this.frameTable = new byte[]{11, 12, 13};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.attackTimer = 4;
               }
               break;
            case 17:
               this.frameTable = new byte[]{17, 18, 19, 20};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.attackTimer = 4;
               }
               break;
            case 18:
               // Plays four frames plus frame 0, then ends in state 19.
               this.frameTable = new byte[]{23, 24, 25, 26, 0};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)19);
               }
               break;
            case 19:
               this.frame = 0;
               break;
            case 20:
               this.frame = 32;
               if (++this.frameIndex >= 2) {
                  this.setAction((byte)21);
               }
               break;
            case 21:
               this.frame = 32;
               break;
            case 22:
               this.frame = 6;
               this.setAction((byte)0);
               break;
            case 23:
               this.frameTable = new byte[]{29, 30};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.frameIndex = 0;
               }
               break;
            case 24:
               this.frameTable = new byte[]{32, 32, 33, 33, 32, 32, 33, 33, 32, 32, 33, 33, 32, 32, 33, 33, 32, 32, 33, 33, 32, 32, 33, 33};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
               }
               break;
            case 25:
               this.frameTable = new byte[]{8, 9, 10};
               this.frame = this.frameTable[this.frameIndex];
               if (++this.frameIndex >= this.frameTable.length) {
                  this.setAction((byte)0);
                  this.velocityX = 0;
               }
               break;
            case 26:
               this.frame = 7;
               this.addEnergy(2);
         }

      }
   }

   /**
    * Applies the vertical step first so a landing is resolved before horizontal collision, then
    * the horizontal step, and finally refreshes playerBox and box for the resulting position.
    * loadFrame runs before any width or height is read.
    */
   public void move(int dx, int dy) {
      if (checkKey10 != hashString(strings[10]) - checkBase) {
         ;
      } else {
         GameCanvas opponent = FightManager.fighters[this.side == 0 ? 1 : 0];
         this.loadFrame(this.frame);
         this.baseY += dy;
         // Reaching or passing the floor snaps baseY to it, and checkHit then runs on every tick
         // the fighter stays there.
         if (this.baseY >= FightManager.view.screenHeight - 45) {
            this.baseY = FightManager.view.screenHeight - 45;
            this.checkHit();
         } else if (this.state == 4) {
            this.setAction((byte)15);
         }

         this.baseX += dx;
         if (SpriteRenderer.overlaps(this.baseX, this.baseY, this.width, this.height, opponent.baseX, opponent.baseY, opponent.width, opponent.height)) {
            // push the opponent away by half the overlap and stand beside it
            int onLeft = this.baseX + this.width / 2 < opponent.baseX + opponent.width / 2 ? 1 : 0;
            int direction = onLeft != 0 ? 1 : -1;
            // Example: this fighter at 100 and opponent at 120, both 40 wide: centres 120 < 140,
            // so onLeft; overlapEdge = 120 + 40 - 100 = 60; push = (40 + 40 - 60) / 2 = 10, so the
            // opponent moves to 130 and this fighter is placed at 90, touching it.
            int overlapEdge = onLeft != 0 ? opponent.baseX + opponent.width - this.baseX : this.baseX + this.width - opponent.baseX;
            int push = (opponent.width + this.width - overlapEdge) * direction / 2;
            opponent.shiftX(push);
            this.baseX = onLeft != 0 ? opponent.baseX - this.width : opponent.baseX + opponent.width;
         } else {
            this.baseX += dx;
         }

         // Clamping to the view is applied after the push, so the fighter never leaves the screen
         // even when pushed by the overlap rule.
         this.baseX = (short)Math.max(FightManager.view.position, this.baseX);
         this.baseX = (short)Math.min(this.baseX, FightManager.view.position + FightManager.view.screenWidth - this.width);
         this.playerBox = this.getFrameRect(this.currentAnim, this.frame);
         this.box = this.getSpriteRect(this.currentAnim, this.frame);
      }
   }

   /**
    * Moves this fighter by twice its speed and moves the opponent by whatever part of that step
    * the clamp swallowed. Example: anchorX equal to a baseX of 100, speed 3, not reversed: step 6;
    * if the view edge holds baseX at 100, the opponent shifts by 100 - 100 - 6 = -6, and if baseX
    * reaches 106 it shifts by 0.
    */
   public void pushBack(int anchorX) {
      if (checkValue0 != hashString(strings[0]) - checkBase) {
         ;
      } else {
         int step = this.reversed ? -this.speed * 2 : this.speed * 2;
         this.shiftX(step);
         FightManager.fighters[this.side == 0 ? 1 : 0].shiftX(this.baseX - anchorX - step);
      }
   }

   /**
    * The fighter may travel less than dx, or none, when the clamp to the view edges applies.
    */
   public void shiftX(int dx) {
      if (guardCode13 != hashString(strings[13]) - checkBase) {
         ;
      } else {
         this.baseX += dx;
         this.baseX = (short)Math.max(FightManager.view.position, this.baseX);
         this.baseX = (short)Math.min(this.baseX, FightManager.view.position + FightManager.view.screenWidth - this.width);
      }
   }

   /**
    * Runs from move on every tick a fighter is on the floor, so each branch must tolerate repeated
    * calls.
    */
   private void checkHit() {
      if (tickGateC != hashString(strings[8]) - checkBase) {
         ;
      } else if (this.state != 2 && this.state != 12) {
         if (this.state == 15) {
            this.setAction((byte)5);
            // A launched fighter bounces once: horizontal speed halves (integer division toward
            // zero) and it rises again at -10.
            this.velocityX /= 2;
            this.velocityY = -10;
            FightManager.addSpark(this.baseX + this.width / 2 - 22, this.baseY, 1, 0);
            this.active = false;
            Game.settings.playSound(3);
         } else if (this.state == 5) {
            this.velocityX = 0;
            this.velocityY = 0;
            // Later floor ticks in state 5 only zero the velocity; health is checked on that first
            // state 5 landing, and at 0 or below the fighter stays in state 6.
            if (!this.active) {
               this.active = true;
               FightManager.addSpark(this.baseX + this.width / 2 - 22, this.baseY, 1, 0);
               Game.settings.playSound(3);
               if (this.health <= 0) {
                  this.setAction((byte)6);
               }
            }
         }
      } else {
         // Landing from a jump goes through the one-tick state 22 with all motion stopped.
         this.setAction((byte)22);
         this.velocityX = 0;
         this.velocityY = 0;
         FightManager.addSpark(this.baseX + this.width / 2 - 22, this.baseY, 1, 0);
         Game.settings.playSound(3);
      }
   }

   public void checkAttackInput() {
      if (checkValue18 != hashString(strings[18]) - checkBase) {
         ;
      } else {
         // Input is read only when both the current and scheduled states are idle or walking, so a
         // key never overrides an action already requested this tick.
         if ((this.state == 0 || this.state == 1) && (this.nextState == 0 || this.nextState == 1)) {
            // 53 (Canvas.KEY_NUM5) or -5 is tested first, so it wins over a held direction.
            if (Game.keyHeld(53) || Game.keyHeld(-5)) {
               this.cycleState();
            } else if (Game.keyHeld(52) || Game.keyHeld(-3)) {
               if (this.grounded != 2) {
                  this.setAction((byte)1);
                  this.velocityX = -this.speed;
               }
            } else if ((Game.keyHeld(54) || Game.keyHeld(-4)) && this.hurtFlag != 2) {
               this.setAction((byte)1);
               this.velocityX = this.speed;
            }
         }

      }
   }

   /**
    * Runs one game tick for this fighter; the order of timers, state adoption, movement, animation
    * and final positioning below is relied on by the animation routines.
    */
   public void update() {
      if (checkValue4 != hashString(strings[4]) - checkBase) {
         ;
      } else {
         if (this.comboTimer > 0) {
            --this.comboTimer;
         }

         // Each timer only acts when it drops from 1 to 0, so a timer already at 0 stays inert.
         if (this.hitTimer > 0 && --this.hitTimer == 0) {
            this.lastRoll = 0;
         }

         if (this.attackTimer > 0 && --this.attackTimer == 0) {
            this.cycleIndex = 0;
         }

         if (this.hurtTimer > 0 && --this.hurtTimer == 0) {
            this.grounded = 0;
            this.hurtFlag = 0;
         }

         // Adopting nextState resets frameIndex so the routine starts at its first table entry.
         // Entering state 15 launches the fighter at -16 vertically and half its speed
         // horizontally, e.g. speed 5 gives 2 or -2.
         if (this.state != this.nextState) {
            this.state = this.nextState;
            this.frameIndex = 0;
            if (this.state == 15) {
               this.velocityY = -16;
               this.velocityX = (this.reversed ? -this.speed : this.speed) / 2;
            }
         }

         this.accelY = 6;
         if (this.state == 9 && (this.currentAnim == 0 || this.currentAnim == 3)) {
            this.accelY = 0;
         }

         // Movement runs before the animation routine, and the routine's state changes only show
         // next tick; move(centerX, centerY) then applies the displacement after the frame has
         // been chosen.
         this.move();
         this.updateCenter();
         switch(this.currentAnim) {
            case 0:
               this.animate();
               break;
            case 1:
               this.animateAlt();
               break;
            case 2:
               this.animateAlt2();
               break;
            case 3:
               this.animateMode3();
               break;
            case 4:
               this.animateMode4();
         }

         this.move(this.centerX, this.centerY);
         // Facing left shifts the drawing position by offsetRight instead of offsetLeft.
         this.drawX = this.baseX - (this.facingLeft ? this.offsetRight : this.offsetLeft);
         this.drawY = this.baseY + this.drawOffsetY;
         // frameIndex is 1 right after the first frame of state 8, 9 or 10 is shown, so
         // resetCounter runs once as those moves begin.
         if (this.frameIndex == 1 && (this.state == 8 || this.state == 9 || this.state == 10)) {
            this.resetCounter();
         }

      }
   }

}
