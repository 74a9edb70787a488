/*
 * Runs one fighter: input or AI picks a move, a per-tick update commits it and steps the
 * animation, and draw calls paint the result. Player keys go through handleKey2 and computer moves
 * through updateAi. Both only request a state through setAction, which stores it in nextState.
 * updateLogic commits nextState, runs the animator chosen by currentAnim, then reloads frame
 * metrics, hit rectangles and drawX/drawY. drawOverlays reads those values, so it gives current
 * results only after updateLogic. The static frame tables are shared by all fighters and indexed
 * by character and frame; the small per-instance counters advance each time their effect is drawn.
 */
import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas
        implements Runnable {
    public static final byte ACTION_STAND = 6;
    public static final byte ACTION_RUN = 27;
    public static final byte ACTION_JUMP = 3;
    public static final byte ACTION_HIT = 4;
    /**
     * Supplies the view timers, roundTimer and addSpark used when this fighter is hit or knocked
     * into a new state.
     */
    FightManager board;
    /**
     * Image index handed to drawRegion for every body tile in drawTiles.
     */
    byte imageId;
    /**
     * Character index from 0 to 4; selects the animator in updateLogic, the branch in drawOverlays
     * and the first index into every static frame table.
     */
    int currentAnim;
    /**
     * World position; baseY is measured against the ground line Scene.screenHeight - 45, which
     * drawCircle uses to scale the shadow.
     */
    int baseX;
    int baseY;
    /**
     * Top-left drawing point, recomputed at the end of updateLogic from baseX/baseY and the
     * current frame's offsets.
     */
    int drawX;
    int drawY;
    int originX;
    int originY;
    /**
     * Per-frame metrics copied from frameRects by loadFrame; the left or right offset is chosen by
     * facingLeft when drawX is computed.
     */
    public int offsetLeft;
    public int offsetRight;
    public int frameWidth;
    public int drawOffsetY;
    /**
     * Committed state; changes only in updateLogic, which copies nextState into it and restarts
     * frameIndex.
     */
    public byte state;
    /**
     * Requested state written by setAction; if several setAction calls happen before updateLogic,
     * the last one wins.
     */
    public byte nextState;
    /**
     * Ticks into the current state, reset to 0 on every state change; its parity picks between the
     * two alternating flag images.
     */
    public int frameIndex;
    public int frame;
    public boolean facingLeft;
    int width;
    int height;
    int speed;
    int health;
    int energy;
    /**
     * Energy threshold for one unit of ammo in addEnergy.
     */
    int lifetime;
    int velocityX;
    int velocityY;
    /**
     * Horizontal speed stored at jump start (minus speed, 0 or plus speed); updatePlayer has a
     * local of the same name that hides this field.
     */
    int savedX;
    int jumpForce;
    boolean finished;
    /**
     * Rectangles refreshed every updateLogic and passed to SpriteRenderer.intersects as four
     * values in order; a playerBox with element 2 equal to 0 is skipped by the AI.
     */
    short[] playerBox;
    short[] projectileBox;
    /**
     * Counts the hits taken without guarding, one per updatePlayer call on the unguarded path.
     */
    int lastRoll;
    int hitTimer;
    /**
     * Charges for the three special actions 8, 9 and 10; spent one per use and capped at 5 by
     * addEnergy.
     */
    int ammo;
    int comboTimer;
    /**
     * Guard charges; each blocked hit uses one, and when none remain the guard breaks and the
     * count is refilled to 10.
     */
    int dashCount;
    /**
     * Per character and frame, a flat list of 5-byte records: part index, x offset when facing
     * right, y offset, x offset when facing left, flip value.
     */
    static byte[][][] frameData;
    /**
     * Per character and frame, four values read by loadFrame into offsetLeft, offsetRight,
     * frameWidth and drawOffsetY.
     */
    static byte[][][] frameRects;
    /**
     * Per character and part, four unsigned bytes passed to drawRegion as the source region of
     * that part.
     */
    static byte[][][] partImages;
    /**
     * Per character and frame, used only for the shadow: element 0 is a horizontal offset and
     * element 1 the shadow width.
     */
    static byte[][][] anchorOffsets;
    static short[][] hitBoxes;
    static short[][] flagImages;
    static byte[][] rowTable;
    /**
     * Indexed by flashTimer in drawFlame; columns 0 and 1 are the x offsets for normal and
     * mirrored drawing, column 3 the y offset.
     */
    static byte[][] colorTable;
    /**
     * Frame counter for drawFlame, cycling 0, 1, 2.
     */
    int flashTimer;
    static byte[][] sparkOffsets;
    static byte[][] sparkImages;
    /**
     * Frame counter for drawSpark, cycling 0 to 3.
     */
    int resetFlag;
    static byte[][] bannerImagesA;
    static byte[][] bannerIconImages;
    static byte[][] bannerOffsetsA;
    static byte[][] bannerOffsetsB;
    /**
     * Step of the banner animation, 0 to 7; restarted by resetCounter.
     */
    int bannerFrame;
    /**
     * Set when state 2 starts action 12 on the fire key, so holding or repeating the key does not
     * restart it; cleared by every jump.
     */
    boolean guardHeld;
    /**
     * Set to 5 on the first tap of either horizontal key.
     */
    byte hurtTimer;
    /**
     * Tap counters for the left keys (grounded) and right keys (hurtFlag); a second tap starts a
     * dash, and each is clamped at 2.
     */
    byte grounded;
    byte hurtFlag;
    /**
     * Position in the 7, 16, 17 rotation of cycleState; updatePlayer resets it to 0.
     */
    byte cycleIndex;
    byte attackTimer2;
    /**
     * Presses of the fire key while in state 23.
     */
    int counterHits;
    static byte[][] markerImages;
    static byte[][] markerOffsets;
    int markerIndex;
    /**
     * Direction sign used for knockback speed, the guard test and spark mirroring.
     */
    boolean reversed;
    /**
     * Columns by use: 0 chance to press fire in state 2, 1 chance to ignore overlap candidates, 2
     * chance to accept a non-zero candidate, 3 chance to react to the player inside attack range.
     */
    static byte[][] aiChances; // AI percentages per difficulty
    /**
     * While positive, updateAi only counts it down and makes no decision.
     */
    public int actionTimer;
    byte[][] alphaTable;
    private static String[] strings;
    private static long checkBase;
    private int digestH2;
    // integrity values: a method does nothing unless the checksum of its string matches
    private static int checkValue0 = 330786884;
    private static long checkValue1 = 1331176088;
    private static long checkValue3 = 305710423;
    private static int checkValue6 = 305710423;
    private static long checkValue7 = 1502213064;
    private static long guardCode9 = 163930757;
    private static int guardCode12 = 27195529;
    private static long guardCode13 = 305710423;
    private static int checkValue16 = -72193853;
    private static long guardCode17 = -2120593996;
    private static int checkValue18 = 64435072;
    private static long checkValue19 = 554865183;

    /**
     * Shadow first, then body tiles, then frame-specific effects on top. Shadow x, facing right:
     * baseX 100, anchor offset 10, size 30 gives leftX 90 and circleX 105. Facing left with width
     * 40 gives leftX 100+40+10-30 = 120 and circleX 135. circleY is fixed at the ground line
     * however high the fighter is; drawCircle handles height by shrinking the ellipse.
     */
    public void drawOverlays() {
        if (guardCode9 != checksum(strings[9]) - checkBase) {
            return;
        }
        byte size = anchorOffsets[currentAnim][frame][1];
        int leftX = facingLeft ? baseX + width + anchorOffsets[currentAnim][frame][0] - size
                : baseX - anchorOffsets[currentAnim][frame][0];
        int circleX = leftX + size / 2;
        int circleY = Scene.offset + Scene.screenHeight - 45 - 2;
        drawCircle(circleX, circleY, size, 10, 200);

        // Each character has its own frame numbers for the same effects. Banners appear only in
        // states 8 to 10, the ammo actions. Markers appear in state 26 and timer bars in state 24,
        // the guard break. Flag frames alternate two images on frameIndex parity.
        switch (currentAnim) {
            case 0:
                drawTiles(drawX, drawY, frame);
                switch (frame) {
                    case 7:
                        if (state == 8 || state == 9 || state == 10) {
                            drawBanner(drawX + (facingLeft ? 18 : 15), drawY
                                    - 28, 1001);
                        }
                        break;

                    case 19:
                        if (state == 26) {
                            drawMarker(drawX + (facingLeft ? 18 : 29), drawY
                                    - 25, 1001);
                        }
                        break;

                    case 26:
                        if (state == 14) {
                            if (frameIndex % 2 == 0) {
                                drawFlag(drawX + (facingLeft ? -18 : 23), baseY,
                                        2, 1000);
                            } else {
                                drawFlag(drawX + (facingLeft ? -12 : 29), baseY,
                                        3, 1000);
                            }
                        }
                        break;

                    case 27:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? 49 : -18), baseY, 0,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? 55 : -12), baseY, 1,
                                    1000);
                        }
                        break;

                    case 35:
                    case 36:
                    case 37:
                        if (state == 24) {
                            drawTimerBar(baseX + width / 2 - 18, baseY, 201);
                        }
                        break;

                    case 42:
                    case 43:
                        drawSpark(baseX + width / 2, baseY - 14, 1000, false);
                        break;

                    default:
                        break;
                }
                break;

            case 1:
                drawTiles(drawX, drawY, frame);
                switch (frame) {
                    case 10:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? 30 : -18), baseY, 0,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? 40 : -12), baseY, 1,
                                    1000);
                        }
                        break;

                    case 11:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? -18 : 23), baseY, 2,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? -12 : 29), baseY, 3,
                                    1000);
                        }
                        break;

                    case 12:
                        if (state == 26) {
                            drawMarker(drawX + (facingLeft ? 15 : 23), drawY
                                    - 26, 1001);
                        }
                        break;

                    case 28:
                        if (state == 8 || state == 9 || state == 10) {
                            drawBanner(drawX + (facingLeft ? 15 : 19), drawY
                                    - 28, 1001);
                        }
                        break;

                    case 30:
                        drawFlame(baseX + width / 2, baseY - 33, 1000, false);
                        break;

                    case 42:
                    case 43:
                        if (state == 24) {
                            drawTimerBar(baseX + width / 2 - 18, baseY, 201);
                        }
                        break;

                    default:
                        break;
                }
                break;

            case 2:
                drawTiles(drawX, drawY, frame);
                switch (frame) {
                    case 18:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? 30 : -18), baseY, 0,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? 40 : -12), baseY, 1,
                                    1000);
                        }
                        break;

                    case 19:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? 10 : 23), baseY, 2,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? 16 : 29), baseY, 3,
                                    1000);
                        }
                        break;

                    case 20:
                        if (state == 26) {
                            drawMarker(drawX + (facingLeft ? 18 : 14), drawY
                                    - 34, 1001);
                        } else if (state == 8 || state == 9 || state == 10) {
                            drawBanner(drawX + (facingLeft ? 15 : 19), drawY
                                    - 28, 1001);
                        }
                        break;

                    case 28:
                    case 29:
                        if (state == 24) {
                            drawTimerBar(baseX + width / 2 - 18, baseY, 201);
                        }
                        break;

                    default:
                        break;
                }
                // Character 2 draws its extra effect on every frame, after any frame-specific
                // effect.
                drawEffect(1001);
                break;

            case 3:
                // Character 3 hides its body in state 27, but its frame effects are still drawn.
                if (state != 27) {
                    drawTiles(drawX, drawY, frame);
                }
                switch (frame) {
                    case 7:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? 30 : -18), baseY, 0,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? 40 : -12), baseY, 1,
                                    1000);
                        }
                        break;

                    case 8:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? -18 : 23), baseY, 2,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? -12 : 29), baseY, 3,
                                    1000);
                        }
                        break;

                    case 21:
                    case 22:
                        if (state == 24) {
                            drawTimerBar(baseX + width / 2 - 18, baseY, 201);
                        }
                        break;

                    case 23:
                        if (state == 26) {
                            drawMarker(drawX + (facingLeft ? 16 : 17), drawY
                                    - 21, 1001);
                        } else if (state == 8 || state == 9 || state == 10) {
                            drawBanner(drawX + (facingLeft ? 15 : 19), drawY
                                    - 28, 1001);
                        }
                        break;

                    case 31:
                        // Frames 31 to 33 of state 9 draw icon parts 0, 1 and 2 in turn, with x
                        // offsets changed when facing left.
                        if (state == 9) {
                            drawIcon(drawX + (facingLeft ? -5 : 0), drawY, 0,
                                    1001, facingLeft);
                        }
                        break;

                    case 32:
                        if (state == 9) {
                            drawIcon(drawX + (facingLeft ? -13 : 15), drawY + 3,
                                    1, 1001, facingLeft);
                        }
                        break;

                    case 33:
                        if (state == 9) {
                            drawIcon(drawX + (facingLeft ? -11 : 29), drawY - 8,
                                    2, 1001, facingLeft);
                        }
                        break;

                    default:
                        break;
                }
                break;

            case 4:
                drawTiles(drawX, drawY, frame);
                switch (frame) {
                    case 7:
                        if (state == 26) {
                            drawMarker(drawX + (facingLeft ? 19 : 33), drawY
                                    - 28, 1001);
                        } else if (state == 8 || state == 9 || state == 10) {
                            drawBanner(drawX + (facingLeft ? 19 : 33), drawY
                                    - 28, 1001);
                        }
                        break;

                    case 21:
                        if (frameIndex % 2 == 0) {
                            drawFlag(drawX + (facingLeft ? 30 : -18), baseY, 0,
                                    1000);
                        } else {
                            drawFlag(drawX + (facingLeft ? 40 : -12), baseY, 1,
                                    1000);
                        }
                        break;

                    case 22:
                        if (state == 14) {
                            if (frameIndex % 2 == 0) {
                                drawFlag(drawX + (facingLeft ? -18 : 23), baseY,
                                        2, 1000);
                            } else {
                                drawFlag(drawX + (facingLeft ? -12 : 29), baseY,
                                        3, 1000);
                            }
                        }
                        break;

                    case 32:
                    case 33:
                        if (state == 24) {
                            drawTimerBar(baseX + width / 2 - 18, baseY, 201);
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * flashTimer is read before it is advanced, so three calls in a row draw rows 0, 1 and 2 and
     * then repeat; mirror selects column 1 for the x offset and sets the flip byte.
     */
    public void drawFlame(int screenX, int screenY, int drawId, boolean mirror) {
        if (checkValue18 != checksum(strings[18]) - checkBase) {
            return;
        }
        SpriteRenderer.drawPart(1, screenX - colorTable[flashTimer][mirror ? 1 : 0], screenY
                + colorTable[flashTimer][3], rowTable[flashTimer], 36,
                mirror ? (byte) 1 : (byte) 0, drawId);
        flashTimer++;
        if (flashTimer >= 3) {
            flashTimer = 0;
        }
    }

    /**
     * Same pattern as drawFlame with four rows, driven by resetFlag.
     */
    public void drawSpark(int screenX, int screenY, int drawId, boolean mirror) {
        if (guardCode12 != checksum(strings[12]) - checkBase) {
            return;
        }
        SpriteRenderer.drawPart(46, screenX - sparkOffsets[resetFlag][mirror ? 1 : 0], screenY
                + sparkOffsets[resetFlag][3], sparkImages[resetFlag], 36,
                mirror ? (byte) 1 : (byte) 0, drawId);
        resetFlag++;
        if (resetFlag >= 4) {
            resetFlag = 0;
        }
    }

    /**
     * Restarts the banner sequence at its first step and sets the view's timerA to 8.
     */
    public void resetCounter() {
        if (checkValue7 != checksum(strings[7]) - checkBase) {
            return;
        }
        bannerFrame = 0;
        board.view.timerA = 8;
    }

    /**
     * bannerFrame selects both layers. For example, bannerFrame 5 uses background 5 % 4 = 1 and
     * icon entry 5, which is 3.
     */
    public void drawBanner(int screenX, int screenY, int drawId) {
        if (checkValue16 != checksum(strings[16]) - checkBase) {
            return;
        }

        // The background is drawn twice from the same image: once unflipped with x offset column 0
        // and once flipped with column 1.
        byte[] bgArray = new byte[] {0, 1, 2, 3};
        int idx = this.bannerFrame % bgArray.length;
        SpriteRenderer.drawPart(72,
                screenX - bannerOffsetsA[bgArray[idx]][0],
                screenY + bannerOffsetsA[bgArray[idx]][3],
                bannerImagesA[bgArray[idx]], 36, (byte) 0, drawId);
        SpriteRenderer.drawPart(72,
                screenX - bannerOffsetsA[bgArray[idx]][1],
                screenY + bannerOffsetsA[bgArray[idx]][3],
                bannerImagesA[bgArray[idx]], 36, (byte) 1, drawId);

        // Icon order is 5, 4, 0, 1, 2, 3, 4, 5. The counter wraps at 8, so the four backgrounds
        // play twice per icon pass.
        byte[] iconArray = new byte[] {5, 4, 0, 1, 2, 3, 4, 5};
        int iconIdx = this.bannerFrame % iconArray.length;
        SpriteRenderer.drawPart(73, screenX
                - bannerOffsetsB[iconArray[iconIdx]][0], screenY
                + bannerOffsetsB[iconArray[iconIdx]][3],
                bannerIconImages[iconArray[iconIdx]], 36, (byte) 0, drawId);
        bannerFrame++;
        if (bannerFrame >= iconArray.length) {
            bannerFrame = 0;
        }
    }

    /**
     * Stage 0 draws three pieces and the other stages one. Stages 2 and 3 flip the image opposite
     * to facingLeft, so they face away from the fighter.
     */
    public void drawFlag(int screenX, int screenY, int stage, int drawId) {
        if (checkValue6 != checksum(strings[6]) - checkBase) {
            return;
        }
        switch (stage) {
            case 0:
                SpriteRenderer.drawPartShort(33,
                        screenX + (facingLeft ? -19 : 4),
                        screenY - 34,
                        flagImages[0], 36,
                        (facingLeft ? (byte) 1 : (byte) 0), drawId);

                SpriteRenderer.drawPartShort(33,
                        screenX + (facingLeft ? -5 : 8),
                        screenY - 14,
                        flagImages[1], 36,
                        (facingLeft ? (byte) 1 : (byte) 0), drawId);

                SpriteRenderer.drawPartShort(33, screenX, screenY,
                        flagImages[2], 36,
                        (facingLeft ? (byte) 1 : (byte) 0), drawId);
                break;

            case 1:
                SpriteRenderer.drawPartShort(33, screenX, screenY, flagImages[3],
                        36, (facingLeft ? (byte) 1 : (byte) 0), drawId);
                break;

            case 2:
                SpriteRenderer.drawPartShort(33, screenX, screenY, flagImages[2],
                        36, (!facingLeft ? (byte) 1 : (byte) 0), drawId);
                break;

            case 3:
                SpriteRenderer.drawPartShort(33, screenX, screenY, flagImages[3],
                        36, (!facingLeft ? (byte) 1 : (byte) 0), drawId);
                break;

            default:
                break;
        }
    }

    /**
     * Key numbers 49 to 57 are the Canvas keypad constants for digits 1 to 9; each movement branch
     * also accepts a negative code. Requested actions take effect only at the next updateLogic.
     */
    public void handleKey2(int keyCode) {
        if (checkValue19 != checksum(strings[19]) - checkBase) {
            return;
        }
        switch (state) {
            case 0:
            case 1:
                switch (keyCode) {
                    // Second tap toward the facing side starts action 13 and away starts 14.
                    // Facing right, right is toward; facing left, the left keys are toward.
                    // Example: speed 4 gives velocityX 8. The counter stays at 2, so each later
                    // press dashes again.
                    case -4:
                    case 54:
                        hurtFlag++;
                        if (hurtFlag == 1) {
                            hurtTimer = 5;
                        }
                        hurtFlag = (byte) Math.min(hurtFlag, 2);
                        if (hurtFlag == 2) {
                            setAction(!facingLeft ? (byte) 13 : (byte) 14);
                            velocityX = speed * 2;
                        }
                        break;

                    case -3:
                    case 52:
                        grounded++;
                        if (grounded == 1) {
                            hurtTimer = 5;
                        }
                        grounded = (byte) Math.min(grounded, 2);
                        if (grounded == 2) {
                            setAction(facingLeft ? (byte) 13 : (byte) 14);
                            velocityX = -speed * 2;
                        }
                        break;

                    // The up key jumps, taking horizontal speed from whichever direction key is
                    // held. Keys 1 and 3 jump diagonally left and right whatever is held.
                    case -1:
                    case 50:
                        guardHeld = false;
                        setAction((byte) 3);
                        if (GameScreen.isKeyHeld(52)
                                || GameScreen.isKeyHeld(-3)) {
                            savedX = -speed;
                        } else if (GameScreen.isKeyHeld(54)
                                || GameScreen.isKeyHeld(-4)) {
                            savedX = speed;
                        } else {
                            savedX = 0;
                        }
                        jumpForce = -30;
                        velocityX = 0;
                        velocityY = 0;
                        break;

                    case 49:
                        guardHeld = false;
                        setAction((byte) 3);
                        savedX = -speed;
                        jumpForce = -30;
                        velocityX = 0;
                        velocityY = 0;
                        break;

                    case 51:
                        guardHeld = false;
                        setAction((byte) 3);
                        savedX = speed;
                        jumpForce = -30;
                        velocityX = 0;
                        velocityY = 0;
                        break;

                    default:
                        break;
                }
                // Still checks the committed state, because a jump requested above does not change
                // state until updateLogic.
                if (state == 0) {
                    switch (keyCode) {
                        case -2:
                            setAction((byte) 26);
                            break;

                        // Each special action costs one ammo and sets comboTimer to 2; with no
                        // ammo the key does nothing.
                        case 55:
                            if (ammo <= 0) {
                                break;
                            }
                            ammo--;
                            setAction((byte) 8);
                            comboTimer = 2;
                            break;

                        case 56:
                            if (ammo <= 0) {
                                break;
                            }
                            ammo--;
                            setAction((byte) 9);
                            comboTimer = 2;
                            break;

                        case 57:
                            if (ammo <= 0) {
                                break;
                            }
                            ammo--;
                            setAction((byte) 10);
                            comboTimer = 2;
                            break;

                        default:
                            break;
                    }
                }
                break;

            case 2:
                switch (keyCode) {
                    case -5:
                    case 53:
                        // In state 2 the fire key starts action 12 once, until a jump clears
                        // guardHeld.
                        if (!guardHeld) {
                            setAction((byte) 12);
                            guardHeld = true;
                        }
                        break;

                    default:
                        break;
                }
                break;

            case 23:
                switch (keyCode) {
                    case -5:
                    case 53:
                        // State 23 only counts presses; any use of the count is left to other
                        // code.
                        counterHits++;
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each call zeroes horizontal speed and requests the next of actions 7, 16, 17, then wraps
     * back to 7.
     */
    public void cycleState() {
        if (guardCode9 != checksum(strings[9]) - checkBase) {
            return;
        }
        velocityX = 0;
        attackTimer2 = 0;
        switch (cycleIndex) {
            case 0:
                cycleIndex = 1;
                setAction((byte) 7);
                break;
            case 1:
                cycleIndex = 2;
                setAction((byte) 16);
                break;
            case 2:
                cycleIndex = 0;
                setAction((byte) 17);
                break;
            default:
                break;
        }
    }

    /**
     * Applies hitCount damage; reason picks the reaction when the hit is not blocked. The test
     * reads as state 11, or state 1 with velocity matching reversed, since && binds before ||. A
     * block with a charge left costs no health. Example: dashCount 1 blocks one hit; the next one
     * deals damage and enters guard break 24.
     */
    public void updatePlayer(int hitCount, int reason) {
        if (checkValue1 != checksum(strings[1]) - checkBase) {
            return;
        }
        cycleIndex = 0;
        // Keeps the position from before the reaction for pushBack. pushBack runs on every guarded
        // path but only for reasons 0 and 1 otherwise.
        int savedX = this.baseX;
        // guarding: state 11, or state 1 while moving backwards
        if (state == 11 || state == 1
                && (reversed && velocityX < 0
                || !reversed && velocityX > 0)) {
            if (dashCount > 0) {
                dashCount--;
                setAction((byte) 11);
                frameIndex = 0;
                velocityX = 0;
                GameScreen.settings.playSound(1);
            } else {
                GameScreen.settings.playSound(0);
                health -= hitCount;
                if (health <= 0) {
                    health = 0;
                    setAction((byte) 15);
                } else {
                    board.view.timerC = 2;
                    dashCount = 10;
                    velocityX = 0;
                    velocityY = 0;
                    setAction((byte) 24);
                    frameIndex = 0;
                }
            }
            // Knockback applies to blocked and guard-broken hits alike.
            pushBack(savedX);
        } else {
            GameScreen.settings.playSound(0);
            health -= hitCount;
            if (health <= 0) {
                health = 0;
                setAction((byte) 15);
            } else {
                // Reason 2 launches with velocityY -16 and reason 3 with -5; reasons 4 and 5 are
                // plain stagger; 1 and 6 force knockdown 15. Reason 0 also knocks down if already
                // in state 5 or 15.
                switch (reason) {
                    case 0:
                        if (state == 5 || state == 15) {
                            setAction((byte) 15);
                        } else {
                            velocityX = 0;
                            velocityY = 0;
                            setAction((byte) 4);
                            frameIndex = 0;
                        }
                        pushBack(savedX);
                        break;

                    case 1:
                        setAction((byte) 15);
                        pushBack(savedX);
                        break;

                    case 2:
                        velocityX = 0;
                        velocityY = -16;
                        setAction((byte) 4);
                        frameIndex = 0;
                        break;

                    case 3:
                        velocityX = 0;
                        velocityY = -5;
                        setAction((byte) 4);
                        frameIndex = 0;
                        break;

                    case 4:
                        velocityX = 0;
                        velocityY = 0;
                        setAction((byte) 4);
                        frameIndex = 0;
                        break;

                    case 5:
                        velocityX = 0;
                        velocityY = 0;
                        setAction((byte) 4);
                        frameIndex = 0;
                        break;

                    case 6:
                        setAction((byte) 15);
                        break;

                    default:
                        break;
                }
            }
            // Spark x is baseX + width/4 - 12 plus a random amount under width/2. With width 40
            // that is baseX - 2 up to baseX + 17. Type 2 marks an unguarded hit and is mirrored by
            // reversed.
            this.board.addSpark(
                    baseX + width / 4 + randomBelow(width / 2) - 12, baseY
                            - randomBelow(height / 2) - height / 4, 2,
                    reversed ? 1 : 0);
            hitTimer = 20;
            lastRoll++;
        }
        // Commits the new state at once, so velocities, boxes and drawX reflect the reaction in
        // the same tick; a type 0 spark follows on every path.
        updateLogic();
        this.board.addSpark(
                baseX + width / 4 + randomBelow(width / 2) - 12, baseY
                        - randomBelow(height / 2) - height / 4, 0, 0);
    }

    /**
     * Example: lifetime 100, energy 90, ammo 2, amount 30 gives 120, then ammo 3 and energy 20. At
     * most one ammo per call, so a large amount can leave energy above the threshold for the next
     * call.
     */
    public void addEnergy(int amount) {
        if (guardCode9 != checksum(strings[9]) - checkBase) {
            return;
        }
        energy += amount;
        if (energy >= lifetime) {
            if (ammo < 5) {
                ammo++;
                energy -= lifetime;
            } else {
                // At full ammo, energy is held just below the threshold, so the next addEnergy
                // converts once ammo drops below 5.
                energy = lifetime - 1;
            }
        }
    }

    public void updateLogic() {
        if (checkValue0 != checksum(strings[0]) - checkBase) {
            return;
        }
        // A state change always restarts frameIndex. Entering knockdown 15 launches up at -16 and
        // moves at half speed: speed 6 gives velocityX 3, or -3 when reversed.
        if (state != nextState) {
            state = nextState;
            frameIndex = 0;
            if (state == 15) {
                velocityY = -16;
                velocityX = ((reversed ? -speed : speed) / 2);
            }
        }
        switch (currentAnim) {
            case 0:
                animate();
                break;

            case 1:
                animateAlt();
                break;

            case 2:
                animateAlt2();
                break;

            case 3:
                animateMode3();
                break;

            case 4:
                animateMode4();
                break;

            default:
                break;
        }
        // Metrics and rectangles are reloaded after the animator sets frame, so they always
        // describe the frame about to be drawn.
        loadFrame(frame);
        playerBox = getFrameRect(currentAnim, frame);
        projectileBox = getSpriteRect(currentAnim, frame);
        // Example: baseX 100 and offsetLeft 12, facing right, give drawX 88.
        drawX = baseX - (facingLeft ? offsetRight : offsetLeft);
        drawY = baseY + drawOffsetY;
    }

    public void resetAction() {
        if (checkValue19 != checksum(strings[19]) - checkBase) {
            return;
        }
        // Returns to action 0 and stops horizontal motion only when both the current and the
        // requested state are 0 or 1, so a queued jump or attack is not overwritten.
        if ((state == 0 || state == 1)
                && (nextState == 0 || nextState == 1)) {
            setAction((byte) 0);
            velocityX = 0;
        }
        // State 26 is left for action 0 whether it is current or only requested.
        if (state == 26 || nextState == 26) {
            setAction((byte) 0);
            velocityX = 0;
        }
    }

    public void loadFrame(int frameNumber) {
        if (checkValue3 != checksum(strings[3]) - checkBase) {
            return;
        }
        offsetLeft = frameRects[currentAnim][frameNumber][0];
        offsetRight = frameRects[currentAnim][frameNumber][1];
        frameWidth = frameRects[currentAnim][frameNumber][2];
        drawOffsetY = frameRects[currentAnim][frameNumber][3];
    }

    public void drawTiles(int screenX, int screenY, int frameNumber) {
        if (guardCode13 != checksum(strings[13]) - checkBase) {
            return;
        }
        if (frameNumber < 0) {
            return;
        }
        // Each 5-byte record is one part; a negative frame number draws nothing.
        for (int j = 0; j < frameData[currentAnim][frameNumber].length; j += 5) {
            // Facing left, the record's flip value is XORed with 1 and its x comes from column 3,
            // mirroring both placement and image; facing right column 1 and the stored flip are
            // used.
            byte flip = (byte) (frameData[currentAnim][frameNumber][j + 4] ^ 1);
            int imageColumnANum = SpriteRenderer.toUnsigned(frameData[currentAnim][frameNumber][j]);
            // The part index and source region are read unsigned, so values up to 255 are usable.
            SpriteRenderer.drawRegion(imageId, screenX
                            + frameData[currentAnim][frameNumber][j + (facingLeft ? 3 : 1)],
                    screenY + frameData[currentAnim][frameNumber][j + 2],
                    SpriteRenderer.toUnsigned(partImages[currentAnim][imageColumnANum][0]), SpriteRenderer.toUnsigned(partImages[currentAnim][imageColumnANum][1]), SpriteRenderer
                            .toUnsigned(partImages[currentAnim][imageColumnANum][2]), SpriteRenderer.toUnsigned(partImages[currentAnim][imageColumnANum][3]), 36,
                    (facingLeft) ? flip : frameData[currentAnim][frameNumber][j + 4], 200);
        }
    }

    public void drawCircle(int centerX, int centerY, int shadowWidth, int shadowHeight,
                           int drawId) {
        if (guardCode12 != checksum(strings[12]) - checkBase) {
            return;
        }
        // On odd frame counts the ellipse loses 2 pixels of width and 1 of height, so it flickers.
        int dx = shadowWidth + (GameMIDlet.frameCount % 2 == 0 ? 0 : -2);
        // Height drops one pixel per 10 pixels above ground. Example: shadowHeight 10 at 50 above
        // gives dy 5, or 4 on odd frames.
        int dy = shadowHeight + (GameMIDlet.frameCount % 2 == 0 ? 0 : -1)
                - (Scene.screenHeight - 45 - baseY) / 10;
        // At 100 or more pixels above ground dy reaches 0 and no shadow is drawn.
        if (dy <= 0) {
            return;
        }

        SpriteRenderer.drawArc((byte) 2, centerX - dx / 2, centerY + dy / 2, dx,
                dy, 0, 360, true, 36, 0x3B3B3B, drawId);
    }

    public void drawMarker(int screenX, int screenY, int drawId) {
        if (checkValue19 != checksum(strings[19]) - checkBase) {
            return;
        }
        SpriteRenderer.drawPart(77, screenX - markerOffsets[markerIndex][0], screenY
                + markerOffsets[markerIndex][3], markerImages[markerIndex], 36, (byte) 0,
                drawId);
        // Advances through the five marker images, wrapping back to 0 after 4.
        markerIndex++;
        if (markerIndex >= 5) {
            markerIndex = 0;
        }
    }

    public void setAction(byte action) {
        if (guardCode17 != checksum(strings[17]) - checkBase) {
            return;
        }
        // Only records the request and clears finished; state, frameIndex and velocities change in
        // updateLogic.
        this.nextState = action;
        this.finished = false;
    }

    public boolean collidesWith(GameCanvas other) {
        if (guardCode9 != checksum(strings[9]) - checkBase) {
            return false;
        }
        // Uses a fixed reference frame per character, not the current frame, tested against the
        // other fighter's base rectangle; currentAnim must be 0 to 4 to index this array.
        byte[] convert = new byte[] {20, 13, 14, 28, 8};
        short[] sb = this.getFrameRect(currentAnim, convert[currentAnim]);
        if (SpriteRenderer.intersects(sb[0], sb[1], sb[2], sb[3], other.baseX,
                other.baseY, other.width, other.height)) {
            return true;
        }
        return false;
    }

    public void updateAi(GameCanvas player) {
        if (checkValue1 != checksum(strings[1]) - checkBase) {
            return;
        }
        // Each call during the delay uses up one tick of it.
        if (actionTimer > 0) {
            actionTimer--;
            return;
        }
        switch (state) {
            case 0:
            case 1:
                // Roll under column 3, the player has a box, and our attack box widened by 5 on
                // each side overlaps it. The AI then holds still when it has no more health than
                // the player and roundTimer is 30 or less; otherwise it calls resetMotion.
                if (randomBelow(100) < aiChances[FightManager.difficulty][3]
                        && player.playerBox[2] != 0
                        && SpriteRenderer.intersects(projectileBox[0] - 5, projectileBox[1],
                        projectileBox[2] + 10, projectileBox[3],
                        player.playerBox[0], player.playerBox[1],
                        player.playerBox[2], player.playerBox[3])) {
                    if (health <= player.health
                            && board.roundTimer <= 30) {
                        return;
                    }
                    resetMotion();
                    return;
                }
                // A null result means no candidate moves, so chooseAction picks freely.
                byte[] choices = findOverlaps(player);
                if (choices == null) {
                    chooseAction(player);
                } else {
                    // Column 1 lets the AI skip the candidates even when there are some.
                    if (randomBelow(100) < aiChances[FightManager.difficulty][1]) {
                        chooseAction(player);
                        return;
                    }
                    // A random candidate is picked. Move 0 is always used; any other move only
                    // when a roll falls under column 2, else chooseAction decides. Example: column
                    // 2 at 30 accepts rolls 0 to 29.
                    byte bestMove = choices[randomBelow(choices.length)];
                    if (bestMove != 0) {
                        if (randomBelow(100) < aiChances[FightManager.difficulty][2]) {
                            handleKey(bestMove);
                        } else {
                            chooseAction(player);
                        }
                    } else {
                        handleKey(bestMove);
                    }
                }
                break;

            case 2:
                // In state 2 a fixed reference frame per character is tested against the player's
                // attack box.
                byte[] convert = new byte[] {22, 13, 14, 12, 8};
                short[] sb = this.getFrameRect(currentAnim, convert[currentAnim]);
                // Pressing key 53 through handleKey2 starts action 12 only if guardHeld is still
                // false.
                if (SpriteRenderer.intersects(sb[0], sb[1], sb[2], sb[3],
                        player.projectileBox[0], player.projectileBox[1], player.projectileBox[2],
                        player.projectileBox[3])
                        && randomBelow(100) < aiChances[FightManager.difficulty][0]) {
                    handleKey2(53);
                }
                break;

            default:
                break;
        }
    }
}
