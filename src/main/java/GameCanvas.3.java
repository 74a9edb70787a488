/*
 * Holds one fighter's state and advances its animation state machine once per tick. The
 * constructor loads per-character tables into static arrays that all instances share and sets the
 * fighter's size from its character index. reset places the fighter on its half of the track, move
 * adds acceleration into velocity, and one of three animate methods turns the current state into a
 * frame number. Each animate method steps frameIndex through that state's frame table, calls
 * setAction to change state, and at fixed frames spawns effects or sparks through the FightManager
 * or reads keys. Every public method first compares a stored constant with hashString of one entry
 * of strings minus checkBase, and returns without changing anything if they differ.
 */
import javax.microedition.lcdui.Canvas;

public class GameCanvas extends Canvas implements Runnable {

    /**
     * The three animate methods share these state numbers. A given state mostly runs the same
     * transition in each of them and differs only in the frame numbers it shows.
     */
    public static final byte STATE_COMBO_FINISH = 6;
    public static final byte STATE_WALK_BACKWARD = 27;
    public static final byte STATE_FALL = 2;
    public static final byte STATE_JUMP_FORWARD = 3;
    /**
     * Used to load the data files, to read track and screen size in reset, to add effects and
     * sparks, and to look up the opponent as fighters[1 - side].
     */
    FightManager fightManager;
    /**
     * Indexes the static per-character arrays and picks width and height in the constructor. Only
     * 0 to 4 get a size.
     */
    int currentAnim;
    /**
     * Expected to be 0 or 1. It chooses the start position and facing, the effect list
     * (leftEffects for 0, rightEffects otherwise) and the opponent slot 1 - side.
     */
    int side;
    int baseX;
    int baseY;
    /**
     * Replaced with a new array on every tick of a table-driven state, so it always matches the
     * state that ran last.
     */
    public byte[] frameTable;
    public byte state;
    /**
     * Set equal to state by reset.
     */
    public byte nextState;
    /**
     * Ticks spent in the current state. Table-driven states use it as the index into frameTable,
     * so it must be below the table's length when such a state starts. Fixed-frame states compare
     * it with a tick count.
     */
    public int frameIndex;
    /**
     * Output of the animate methods: the frame number chosen for this tick.
     */
    public int frame;
    public boolean facingLeft;
    int width;
    int height;
    int moveStep;
    int offset;
    int speed;
    int health;
    int timerLimit;
    int comboTimer;
    int velocityX;
    int velocityY;
    /**
     * savedX and jumpForce are copied into velocityX and velocityY on the one tick that state 3
     * runs.
     */
    int savedX;
    int jumpForce;
    /**
     * Added to the velocities on every move call. accelX starts at 0 and accelY at 6.
     */
    int accelX;
    int accelY;
    int centerX;
    int centerY;
    int ammoCount;
    int dashCount;
    int comboCount;
    int dashMeter;
    /**
     * These five static arrays are indexed by currentAnim and filled lazily by the constructor.
     * Their outer arrays must already have a slot for each index, or the constructor's null checks
     * throw.
     */
    static byte[][][] frameData;
    static byte[][][] frameRects;
    static byte[][][] partImages;
    static byte[][][] bodyFrames;
    static byte[][][] anchorOffsets;
    boolean active;
    static byte[][] sharedTable;
    int flashTimer;
    int resetFlag;
    int stepCount;
    byte grounded;
    byte hurtFlag;
    /**
     * Set to 4 whenever states 7, 16 or 17 finish.
     */
    byte attackTimer;
    int energy;
    public int actionTimer;
    /**
     * Each row holds four bytes. These rows are created anew for every instance, not shared.
     */
    byte[][] attackRects;
    public byte[][] bodyRects;
    /**
     * strings and checkBase feed the guard comparison at the top of each public method:
     * hashString(strings[n]) - checkBase must equal that method's constant.
     */
    private static String[] strings;
    private static long checkBase;
    private int guardState;
    /**
     * checkValue3 and guardCode13 hold the same number, so reset and animate pass their guards
     * only when strings[13] and strings[3] give the same difference.
     */
    private static long checkValue3 = 305710423;
    private static long checkValue7 = 1502213064;
    private static int tickGateC = 673448108;
    private static long checkValue9 = 163930757;
    private static long guardCode13 = 305710423;
    private static int checkValue16 = -72193853;

    /**
     * Starts with per-instance defaults, then loads any missing shared tables for currentAnim,
     * then sets the size and movement values. The tables must be available before the animate
     * methods read the frame data.
     */
    public GameCanvas(FightManager fightManager, int currentAnim, int side) {
        accelX = 0;
        accelY = 6;
        energy = 0;
        actionTimer = 0;
        attackRects = new byte[][]{{0, 30, 67, 23}, {0, 0, 70, 29}, {70, 0, 48, 75}};
        bodyRects = new byte[][]{{36, 31, 12, 11}, {36, 34, 14, 15}, {24, 24, 38, 37}};
        this.fightManager = fightManager;
        this.currentAnim = currentAnim;
        this.side = side;

        // per-character data is loaded once and shared between instances
        if (partImages[currentAnim] == null) {
            // Each file name is a prefix plus the index, so index 2 reads r2.dat, f2.dat, s2.dat,
            // h2.dat and sh2.dat. The f file goes through loadTables, the sh file through
            // loadPairs, and the rest through loadQuads.
            partImages[currentAnim] = this.fightManager.loadQuads("r" + currentAnim + ".dat");
        }
        if (frameData[currentAnim] == null) {
            frameData[currentAnim] = this.fightManager.loadTables("f" + currentAnim + ".dat");
        }
        if (frameRects[currentAnim] == null) {
            frameRects[currentAnim] = this.fightManager.loadQuads("s" + currentAnim + ".dat");
        }
        if (bodyFrames[currentAnim] == null) {
            bodyFrames[currentAnim] = this.fightManager.loadQuads("h" + currentAnim + ".dat");
        }
        if (anchorOffsets[currentAnim] == null) {
            anchorOffsets[currentAnim] = this.fightManager.loadPairs("sh" + currentAnim + ".dat");
        }

        // An index outside 0 to 4 leaves width and height at 0, which later shifts every width / 2
        // offset to zero.
        switch (currentAnim) {
            case 0:
                this.width = 20;
                this.height = 47;
                break;
            case 1:
                this.width = 20;
                this.height = 49;
                break;
            case 2:
                this.width = 20;
                this.height = 46;
                break;
            case 3:
                this.width = 18;
                this.height = 46;
                break;
            case 4:
                this.width = 20;
                this.height = 48;
                break;
        }
        // speed is the walk velocity that state 11 sets. Its sign follows the held key, and state
        // 10 of animateAlt2 triples it.
        speed = 4;
        moveStep = 5;
        offset = 0;
        ammoCount = 3;
        // timerLimit also serves as the starting health copied in reset.
        timerLimit = 200;
        comboTimer = 100;
        dashCount = 0;
        comboCount = 0;
    }

    /**
     * Puts the fighter back at its starting spot and resets its state. Because it reads
     * fightManager.view, the view's track length and screen height must be set first.
     */
    public void reset() {
        // integrity check: does nothing when the stored strings were tampered with
        if (guardCode13 != (hashString(strings[13]) - checkBase)) {
            return;
        }
        // With trackLength 480 and width 20, side 0 starts at 240 - 120 - 20 = 100 facing right
        // and side 1 at 360 facing left. That leaves 240 pixels between the near edges.
        switch (this.side) {
            case 0:
                this.baseX = fightManager.view.trackLength / 2 - 120 - width;
                this.facingLeft = false;
                break;
            case 1:
                this.baseX = fightManager.view.trackLength / 2 + 120;
                this.facingLeft = true;
                break;
        }
        // The short cast truncates the value to 16 bits before it is stored back in the int.
        this.baseY = (short) (fightManager.view.screenHeight - 45);
        this.state = 0;
        this.nextState = this.state;
        this.health = timerLimit;
        this.dashMeter = 10;
    }

    /**
     * Applies one tick of acceleration. With the default accelY of 6, a velocityY of -8 goes to
     * -2, 4, 10 and onward until the cap.
     */
    public void move() {
        if (tickGateC != (hashString(strings[8]) - checkBase)) {
            return;
        }
        velocityX += accelX;
        velocityY += accelY;
        // Caps downward speed at 30. Upward (negative) speed has no limit here.
        velocityY = Math.min(30, velocityY);
    }

    /**
     * Subtracts half the acceleration from each velocity, using integer division. For velocityY 10
     * and accelY 6, centerY is 10 - 3 = 7. For accelY 5 the half is 2.
     */
    public void updateCenter() {
        if (checkValue16 != (hashString(strings[16]) - checkBase)) {
            return;
        }
        centerX = velocityX - accelX / 2;
        centerY = velocityY - accelY / 2;
    }

    /**
     * Picks this tick's frame from state. Looping states wrap frameIndex to 0. Finite states hand
     * over with setAction once frameIndex reaches the table length or a fixed count. Some states
     * also set velocity or spawn effects on a chosen frameIndex.
     */
    public void animate() {
        if (checkValue3 != (hashString(strings[3]) - checkBase)) {
            return;
        }
        switch (state) {
            case 0:
                frameTable = new byte[]{0, 0, 1, 1};
                // The frame is read before frameIndex is incremented, so a four-entry table shows
                // entries 0 to 3 and then wraps.
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case 1:
                frameTable = new byte[]{2, 3, 4, 2, 5, 6};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case STATE_FALL:
                // The frame depends only on the sign of velocityY, so it flips to the second frame
                // once move has pushed velocityY to zero or above.
                frame = velocityY >= 0 ? 32 : 31;
                break;
            case STATE_JUMP_FORWARD:
                // Lasts one tick. It switches to the falling state and then loads the launch
                // velocity from savedX and jumpForce.
                frame = 33;
                setAction(STATE_FALL);
                velocityX = savedX;
                velocityY = jumpForce;
                break;
            case 4:
                frame = 38;
                frameIndex++;
                // Holds frame 38 for five ticks before returning to state 0.
                if (frameIndex >= 5) {
                    setAction((byte) 0);
                }
                break;
            case 5:
                frame = 41;
                frameIndex++;
                // After ten ticks it returns to state 0 and sets dashCount to 3.
                if (frameIndex >= 10) {
                    setAction((byte) 0);
                    dashCount = 3;
                }
                break;
            case STATE_COMBO_FINISH:
                // Holds one frame. No change out of this state happens in this method.
                frame = 41;
                break;
            case 7:
                frameTable = new byte[]{14, 15, 16, 17, 18};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 8:
                frameTable = new byte[]{7, 12, 8, 16, 17, 18, 0, 0};
                frame = frameTable[frameIndex];
                if (frameIndex == 2) {
                    // Fires only on the third tick (frameIndex 2). The subtracted 8 is half of the
                    // 16 passed as the fifth argument. With baseX 100, width 20 and facing right,
                    // x = 100 + 10 + 15 - 8 = 117.
                    fightManager.addEffect(baseX + width / 2 + (facingLeft ? -15 : 15) - 8,
                            baseY, facingLeft ? 0 : 1, 0, 16, 16, 15, 3, side == 0 ? fightManager.leftEffects : fightManager.rightEffects, 0);
                }
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 9:
                frameTable = new byte[]{7, 42, 43, 42, 43, 42, 43, 42, 43};
                frame = frameTable[frameIndex];
                // On the second tick it stops horizontal motion and sets an upward velocity of -8.
                // After all nine table entries it passes to the falling state.
                if (frameIndex == 1) {
                    velocityX = 0;
                    velocityY = -8;
                    resetFlag = 0;
                }
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction(STATE_FALL);
                }
                break;
            case 10:
                frameTable = new byte[]{7, 19, 20, 11, 12, 13};
                frame = frameTable[frameIndex];
                // The effect is added at the unshifted baseX and baseY, unlike the centred offsets
                // in the other states.
                if (frameIndex == 1) {
                    fightManager.addEffect(baseX, baseY, facingLeft ? 0 : 1, 20, 52, 36, 30, 0, side == 0 ? fightManager.leftEffects : fightManager.rightEffects, 0);
                }
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 11:
                frame = 28;
                frameIndex++;
                // Holds frame 28 for five ticks, then either walks in the held direction at speed
                // or returns to state 0.
                if (frameIndex >= 5) {
                    // 52 / -3: key 4 or left, 54 / -4: key 6 or right
                    if (GameScreen.isKeyDown(52) || GameScreen.isKeyDown(-3)) {
                        setAction((byte) 1);
                        velocityX = -speed;
                    } else if (GameScreen.isKeyDown(54) || GameScreen.isKeyDown(-4)) {
                        setAction((byte) 1);
                        velocityX = speed;
                    } else {
                        setAction((byte) 0);
                    }
                }
                break;
            case 12:
                frameTable = new byte[]{21, 22, 23, 24, 25};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    // Ends in the falling state instead of state 0, leaving vertical motion to
                    // continue.
                    setAction(STATE_FALL);
                }
                break;
            case 13:
                frame = 27;
                // Tests each tick against the other fighter, so side must be 0 or 1. On contact it
                // switches to state 25, clears velocityX, grounded and hurtFlag, calls updateLogic
                // and returns, which skips the frameIndex increment below.
                if (collidesWith(this.fightManager.fighters[1 - this.side])) {
                    setAction((byte) 25);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                    updateLogic();
                    return;
                }
                frameIndex++;
                // Without contact for three ticks, it returns to state 0 with the same flags
                // cleared.
                if (frameIndex >= 3) {
                    setAction((byte) 0);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                }
                break;
            case 14:
                frame = 26;
                frameIndex++;
                if (frameIndex >= 3) {
                    setAction((byte) 0);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                }
                break;
            case 15:
                // frameIndex keeps growing with no exit in this method. The frame again follows
                // the sign of velocityY.
                frame = velocityY >= 0 ? 39 : 38;
                frameIndex++;
                break;
            case 16:
                frameTable = new byte[]{19, 20, 11, 12, 13};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 17:
                frameTable = new byte[]{7, 8, 9, 10, 11, 12};
                frame = frameTable[frameIndex];
                if (frameIndex == 2) {
                    // Adds a spark on the third tick, 83 pixels ahead of the centre and shifted
                    // left by 12. The last argument is 1 when facing left.
                    fightManager.addSpark(baseX + width / 2 + (facingLeft ? -83 : 83) - 12,
                            baseY + 2, 3, facingLeft ? 1 : 0);
                }
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 18:
                frameTable = new byte[]{12, 8, 16, 17, 18};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    // After five frames it moves to state 19, which then holds frame 18 with no
                    // exit here.
                    setAction((byte) 19);
                }
                break;
            case 19:
                frame = 18;
                break;
            case 20:
                frame = 34;
                frameIndex++;
                // Shows frame 34 for two ticks, then moves to state 21, which keeps frame 34 with
                // no exit here.
                if (frameIndex >= 2) {
                    setAction((byte) 21);
                }
                break;
            case 21:
                frame = 34;
                break;
            case 22:
                frame = 33;
                // One tick of frame 33, then straight back to state 0.
                setAction((byte) 0);
                break;
            case 23:
                frameTable = new byte[]{29, 30};
                // Alternates frames 29 and 30 for as long as the state lasts.
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case 24:
                // Twenty-four entries, so the state runs 24 ticks before it returns to state 0.
                frameTable = new byte[]{35, 35, 36, 36, 35, 35, 37, 37, 35, 35, 36, 36, 35, 35, 37, 37, 35, 35, 36, 36, 35, 35, 37, 37};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 25:
                frameTable = new byte[]{15, 16, 17, 18};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    // velocityX is cleared only when the sequence ends. Any horizontal speed set
                    // before entry stays in place until then.
                    velocityX = 0;
                }
                break;
            case 26:
                frame = 19;
                // Calls addEnergy(2) on every tick spent in this state.
                addEnergy(2);
                break;
        }
    }

    /**
     * Runs the same state machine as animate but with different frame numbers and timings. States
     * 8, 9 and 10 have their own motion and effect schedules.
     */
    public void animateAlt() {
        if (checkValue9 != (hashString(strings[9]) - checkBase)) {
            return;
        }
        switch (state) {
            case 0:
                frameTable = new byte[]{0, 0, 1, 1};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case 1:
                frameTable = new byte[]{2, 0, 3, 4, 5, 6};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case STATE_FALL:
                // Frames 8 and 9 replace 31 and 32 for rising and falling.
                frame = velocityY >= 0 ? 9 : 8;
                break;
            case STATE_JUMP_FORWARD:
                frame = 7;
                setAction(STATE_FALL);
                velocityX = savedX;
                velocityY = jumpForce;
                break;
            case 4:
                frame = 45;
                frameIndex++;
                if (frameIndex >= 5) {
                    setAction((byte) 0);
                }
                break;
            case 5:
                frame = 47;
                frameIndex++;
                if (frameIndex >= 10) {
                    setAction((byte) 0);
                    dashCount = 3;
                }
                break;
            case STATE_COMBO_FINISH:
                frame = 47;
                break;
            case 7:
                frameTable = new byte[]{12, 13, 14, 15};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 8:
                // Thirteen entries: one lead frame and then the cycle 32, 33, 35, 34 three times,
                // with no velocity change or effect.
                frameTable = new byte[]{28, 32, 33, 35, 34, 32, 33, 35, 34, 32, 33, 35, 34};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 9:
                frameTable = new byte[]{28, 16, 36, 37, 38, 39, 40, 41, 41, 41};
                frame = frameTable[frameIndex];
                // A scripted leap. frameIndex 0 sets velocity (±4, -6), 2 sets velocityY to 12, 3
                // stops horizontal motion, and 6 adds a spark and an effect 20 pixels ahead. The
                // last three entries repeat frame 41 to hold the landing.
                switch (frameIndex) {
                    case 0:
                        velocityX = facingLeft ? -4 : 4;
                        velocityY = -6;
                        break;
                    case 2:
                        velocityY = 12;
                        break;
                    case 3:
                        velocityX = 0;
                        break;
                    case 6:
                        // The spark shifts left by 19, and the effect below by 12, which is half
                        // of its 24 argument.
                        fightManager.addSpark(baseX + width / 2 + (facingLeft ? -20 : 20) - 19,
                                baseY + 2, 4, facingLeft ? 1 : 0);
                        fightManager.addEffect(baseX + width / 2 + (facingLeft ? -20 : 20) - 12,
                                baseY, facingLeft ? 0 : 1, 0, 24, 144, 20, 1, side == 0 ? fightManager.leftEffects : fightManager.rightEffects, 0);
                        break;
                }
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 10:
                frameTable = new byte[]{28, 29, 29, 30, 30, 30, 31, 31, 31, 31};
                frame = frameTable[frameIndex];
                if (frameIndex == 0) {
                    // flashTimer is cleared on the first tick, so every use of this state restarts
                    // it from 0.
                    flashTimer = 0;
                }
                if (frameIndex == 6) {
                    // Adds the effect on the seventh tick, 36 ahead of the centre and 22 above
                    // baseY. The -31 is half of the 62 argument.
                    fightManager.addEffect(baseX + width / 2 + (facingLeft ? -36 : 36) - 31,
                            baseY - 22, facingLeft ? 0 : 1, 20, 62, 33, 30, 4, side == 0 ? fightManager.leftEffects : fightManager.rightEffects, 0);
                }
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 11:
                frame = 26;
                frameIndex++;
                if (frameIndex >= 5) {
                    if (GameScreen.isKeyDown(52) || GameScreen.isKeyDown(-3)) {
                        setAction((byte) 1);
                        velocityX = -speed;
                    } else if (GameScreen.isKeyDown(54) || GameScreen.isKeyDown(-4)) {
                        setAction((byte) 1);
                        velocityX = speed;
                    } else {
                        setAction((byte) 0);
                    }
                }
                break;
            case 12:
                frameTable = new byte[]{12, 13, 14, 15};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction(STATE_FALL);
                }
                break;
            case 13:
                frame = 10;
                if (collidesWith(this.fightManager.fighters[1 - this.side])) {
                    setAction((byte) 25);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                    updateLogic();
                    return;
                }
                frameIndex++;
                if (frameIndex >= 3) {
                    setAction((byte) 0);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                }
                break;
            case 14:
                frame = 11;
                frameIndex++;
                if (frameIndex >= 3) {
                    setAction((byte) 0);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                }
                break;
            case 15:
                frame = velocityY >= 0 ? 46 : 45;
                frameIndex++;
                break;
            case 16:
                frameTable = new byte[]{16, 17, 18, 19};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 17:
                frameTable = new byte[]{20, 21, 22, 23};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 18:
                frame = 27;
                frameIndex++;
                // Only two ticks of frame 27 before state 19, which holds the same frame.
                if (frameIndex >= 2) {
                    setAction((byte) 19);
                }
                break;
            case 19:
                frame = 27;
                break;
            case 20:
                frame = 44;
                frameIndex++;
                if (frameIndex >= 2) {
                    setAction((byte) 21);
                }
                break;
            case 21:
                frame = 44;
                break;
            case 22:
                frame = 7;
                setAction((byte) 0);
                break;
            case 23:
                frameTable = new byte[]{24, 25};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case 24:
                // Alternates 42 and 43 on every tick for 24 ticks, unlike animate, which holds
                // each frame for two ticks.
                frameTable = new byte[]{42, 43, 42, 43, 42, 43, 42, 43, 42, 43, 42, 43, 42, 43, 42, 43, 42, 43, 42, 43, 42, 43, 42, 43};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 25:
                frameTable = new byte[]{12, 13, 14, 15};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    velocityX = 0;
                }
                break;
            case 26:
                frame = 12;
                addEnergy(2);
                break;
        }
    }

    /**
     * The third variant of the same state machine. Its state 8 adds two mirrored effects, and its
     * state 10 drives a dash with startEffect calls at both ends.
     */
    public void animateAlt2() {
        if (checkValue7 != (hashString(strings[7]) - checkBase)) {
            return;
        }
        switch (state) {
            case 0:
                frameTable = new byte[]{0, 0, 1, 1};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case 1:
                frameTable = new byte[]{2, 3, 4, 5, 4, 6};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case STATE_FALL:
                frame = velocityY >= 0 ? 24 : 23;
                break;
            case STATE_JUMP_FORWARD:
                // Frame 0 is used for the one launch tick, the same frame the idle loop starts
                // with.
                frame = 0;
                setAction(STATE_FALL);
                velocityX = savedX;
                velocityY = jumpForce;
                break;
            case 4:
                frame = 30;
                frameIndex++;
                if (frameIndex >= 5) {
                    setAction((byte) 0);
                }
                break;
            case 5:
                frame = 32;
                frameIndex++;
                if (frameIndex >= 10) {
                    setAction((byte) 0);
                    dashCount = 3;
                }
                break;
            case STATE_COMBO_FINISH:
                frame = 32;
                break;
            case 7:
                frameTable = new byte[]{7, 8, 9, 10};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 8:
                frameTable = new byte[]{20, 26, 27, 27, 27, 26, 0, 0};
                frame = frameTable[frameIndex];
                if (frameIndex == 2) {
                    // Both effects fire on the third tick, at 30 pixels either side of the centre,
                    // each shifted left by 22 (half of 44). Their horizontal placement does not
                    // depend on facing; only the direction argument does.
                    fightManager.addEffect(baseX + width / 2 - 30 - 22,
                            baseY, facingLeft ? 0 : 1, 0, 44, 20, 40, 5, side == 0 ? fightManager.leftEffects : fightManager.rightEffects, 0);
                    fightManager.addEffect(baseX + width / 2 + 30 - 22,
                            baseY, facingLeft ? 0 : 1, 0, 44, 20, 40, 5, side == 0 ? fightManager.leftEffects : fightManager.rightEffects, 0);
                }
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 9:
                // Nine frames with no velocity change or effect, then back to state 0.
                frameTable = new byte[]{20, 7, 34, 35, 36, 37, 38, 38, 38};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 10:
                frameTable = new byte[]{20, 10, 10, 10, 10, 10, 10, 10};
                frame = frameTable[frameIndex];
                // On the second tick it calls startEffect with the facing direction and sets
                // velocityX to three times speed. With speed 4 facing left, that gives -12. On the
                // seventh tick it calls startEffect again with the direction reversed.
                if (frameIndex == 1) {
                    startEffect(baseX + width / 2, baseY - 26, facingLeft ? 0 : 1);
                    velocityX = (facingLeft ? -speed : speed) * 3;
                } else if (frameIndex == 6) {
                    startEffect(baseX + width / 2, baseY - 26, facingLeft ? 1 : 0);
                }
                frameIndex++;
                // After eight ticks it returns to state 0 and clears velocityX, ending the dash
                // speed set above.
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    velocityX = 0;
                }
                break;
            case 11:
                frame = 12;
                frameIndex++;
                if (frameIndex >= 5) {
                    if (GameScreen.isKeyDown(52) || GameScreen.isKeyDown(-3)) {
                        setAction((byte) 1);
                        velocityX = -speed;
                    } else if (GameScreen.isKeyDown(54) || GameScreen.isKeyDown(-4)) {
                        setAction((byte) 1);
                        velocityX = speed;
                    } else {
                        setAction((byte) 0);
                    }
                }
                break;
            case 12:
                frameTable = new byte[]{13, 14, 15, 16};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction(STATE_FALL);
                }
                break;
            case 13:
                frame = 18;
                if (collidesWith(this.fightManager.fighters[1 - this.side])) {
                    setAction((byte) 25);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                    updateLogic();
                    return;
                }
                frameIndex++;
                if (frameIndex >= 3) {
                    setAction((byte) 0);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                }
                break;
            case 14:
                frame = 19;
                frameIndex++;
                if (frameIndex >= 3) {
                    setAction((byte) 0);
                    velocityX = 0;
                    grounded = 0;
                    hurtFlag = 0;
                }
                break;
            case 15:
                frame = velocityY >= 0 ? 31 : 30;
                frameIndex++;
                break;
            case 16:
                frameTable = new byte[]{13, 14, 15, 16};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 17:
                frameTable = new byte[]{20, 21, 22, 10};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    attackTimer = 4;
                }
                break;
            case 18:
                // Holds frame 20 for five ticks before state 19, which keeps frame 20.
                frameTable = new byte[]{20, 20, 20, 20, 20};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 19);
                }
                break;
            case 19:
                frame = 20;
                break;
            case 20:
                frame = 28;
                frameIndex++;
                if (frameIndex >= 2) {
                    setAction((byte) 21);
                }
                break;
            case 21:
                frame = 28;
                break;
            case 22:
                frame = 0;
                setAction((byte) 0);
                break;
            case 23:
                // Alternates frames 11 and 39 while the state lasts.
                frameTable = new byte[]{11, 39};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    frameIndex = 0;
                }
                break;
            case 24:
                // Alternates frames 28 and 29 every two ticks for 24 ticks, then returns to state
                // 0.
                frameTable = new byte[]{28, 28, 29, 29, 28, 28, 29, 29, 28, 28, 29, 29, 28, 28, 29, 29, 28, 28, 29, 29, 28, 28, 29, 29};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                }
                break;
            case 25:
                frameTable = new byte[]{13, 14, 15, 16};
                frame = frameTable[frameIndex];
                frameIndex++;
                if (frameIndex >= frameTable.length) {
                    setAction((byte) 0);
                    velocityX = 0;
                }
                break;
            case 26:
                // Frame 20 again, with addEnergy(2) on every tick in the state, as in the other
                // two variants.
                frame = 20;
                addEnergy(2);
                break;
        }
    }
}
