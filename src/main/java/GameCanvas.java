/*
 * Declares the MIDP screen class GameCanvas: numbered byte constants, per-instance
 * position, timer and stat fields, and static multi-dimensional tables shared by every instance.
 * Private fields at the end hold a 256-byte table with two indices, a five-word digest state with
 * a length and buffer, and a block of fixed numbers.
 *
 * Builds, once, a set of fixed lookup tables and one 2110-byte array, all held in static fields of
 * an lcdui Canvas that also implements Runnable. Every table field is declared without an
 * initializer, so the static block is the only place that fills them. That block runs when the
 * class is first initialized, before any code can read these fields. The two-dimensional tables
 * are rows of four small integers written as literals. The five three-dimensional byte tables get
 * only an outer array of five null slots, which must be filled before their rows are indexed. The
 * byte array is filled element by element in ascending order, and an index field beside it starts
 * at zero.
 *
 * Holds one fighter's state and advances its animation state machine once per tick. The
 * constructor loads per-character tables into static arrays that all instances share and sets the
 * fighter's size from its character index. reset places the fighter on its half of the track, move
 * adds acceleration into velocity, and one of five animate methods turns the current state into a
 * frame number. Each animate method steps frameIndex through that state's frame table, calls
 * setAction to change state, and at fixed frames spawns effects or sparks through the FightManager
 * or reads keys. Every public method first compares a stored constant with hashString of one entry
 * of strings minus checkBase, and returns without changing anything if they differ.
 *
 * Holds one fighter's position, motion and animation state, and advances it one tick at a time.
 * update counts down its timers and adopts any pending nextState, resetting frameIndex. It then
 * moves the fighter and dispatches on currentAnim to a per-character routine such as animateMode3
 * or animateMode4, which picks the frame for the current state and schedules the next one through
 * setAction. move(dx, dy) applies the tick's displacement: it lands the fighter on a floor 45
 * pixels above the screen bottom (calling checkHit), pushes overlapping fighters apart and clamps
 * baseX to the visible view. Both fighters live in FightManager.fighters, indexed by side, and
 * several methods reach the opponent through the other index. Every method first compares a stored
 * constant with hashString of a strings entry minus checkBase, and does nothing when they differ.
 *
 * Runs one fighter: input or AI picks a move, a per-tick update commits it and steps the
 * animation, and draw calls paint the result. Player keys go through handleKey and computer moves
 * through updateAi. Both only request a state through setAction, which stores it in nextState.
 * updateLogic commits nextState, runs the animator chosen by currentAnim, then reloads frame
 * metrics, hit rectangles and drawX/drawY. drawOverlays reads those values, so it gives current
 * results only after updateLogic. The static frame tables are shared by all fighters and indexed
 * by character and frame; the small per-instance counters advance each time their effect is drawn.
 */
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Extending Canvas makes an instance a drawable screen that receives key events, and implementing
 * Runnable lets it serve as the body of a Thread.
 * As a Canvas an instance can be placed on a MIDP display and painted, and as a Runnable it can be
 * handed to a Thread. All tables below are static, so every instance shares one copy built once,
 * rather than one rebuilt per canvas.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * These byte constants run without gaps from 0 to 28, one distinct value each, so together
     * they can index a 29-entry table.
     */
    public static final byte helpTexts = 0;
    public static final byte KEY_2 = 1;
    public static final byte KEY_3 = 2;
    public static final byte ID_3 = 3;
    public static final byte pageCount = 4;
    public static final byte currentState = 5;
    public static final byte ACTION_STAND = 6;
    public static final byte ID_7 = 7;
    public static final byte KEY_FIRE = 8;
    public static final byte instance = 9;
    public static final byte SCREEN_HEIGHT = 10;
    public static final byte caseAction = 11;
    public static final byte aboutLines = 12;
    public static final byte ID_13 = 13;
    public static final byte gameMode = 14;
    public static final byte STATE_SETTINGS = 15;
    public static final byte ID_16 = 16;
    public static final byte ID_17 = 17;
    public static final byte ID_18 = 18;
    public static final byte ID_19 = 19;
    public static final byte ID_20 = 20;
    public static final byte ID_21 = 21;
    public static final byte lastMove = 22;
    public static final byte ID_23 = 23;
    public static final byte ID_24 = 24;
    public static final byte ID_25 = 25;
    public static final byte KEY_4 = 26;
    public static final byte picks = 27;
    public static final byte moveOrder = 28;
    /**
     * A second numbering restarts at 0: values here and in the next lines repeat values from the
     * group above, so a constant from this group should only be compared with members of its own
     * group.
     */
    public static final byte STATE_TEXT_SCROLL = 0;
    public static final byte LARGE_FONT = 1;
    public static final byte STATE_NEW_GAME = 0;
    public static final byte KEY_7 = 1;
    public static final byte buttonPositions = 2;
    public static final byte KEY_NAV_RIGHT = 3;
    public static final byte textPos = 4;
    /**
     * The animate methods share these state numbers. A given state mostly runs the same
     * transition in each of them and differs only in the frame numbers it shows.
     */
    public static final byte STATE_COMBO_FINISH = 6;
    public static final byte STATE_WALK_BACKWARD = 27;
    public static final byte STATE_FALL = 2;
    public static final byte STATE_JUMP_FORWARD = 3;
    public static final byte ACTION_RUN = 27;
    public static final byte ACTION_WALK = 1;
    public static final byte KIND_LONG = 2;
    public static final byte ACTION_JUMP = 3;
    public static final byte ACTION_HIT = 4;
    public static final byte STATE_PLAYING = 11;
    /**
     * Used to load the data files, to read track and screen size in reset, to add effects and
     * sparks, and to look up the opponent as fighters[1 - side].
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
     * Selects which animation routine update dispatches to (0 to 4), and is passed with frame to
     * getFrameRect and getSpriteRect.
     * Indexes the static per-character arrays and picks width and height in the constructor. Only
     * 0 to 4 get a size.
     */
    int currentAnim;
    byte actionType;
    byte moveDirection;
    /**
     * Expected to be 0 or 1. It chooses the start position and facing, the effect list
     * (leftEffects for 0, rightEffects otherwise) and the opponent slot 1 - side.
     */
    int side;
    /**
     * move keeps baseY at or above screenHeight - 45 and clamps baseX to the range view.position to
     * view.position + screenWidth - width; the short casts wrap any value outside 16 bits.
     * World position; baseY is measured against the ground line Scene.screenHeight - 45, which
     * drawCircle uses to scale the shadow.
     */
    int baseX;
    int baseY;
    /**
     * Top-left drawing point, recomputed at the end of updateLogic from baseX/baseY and the
     * current frame's offsets.
     * Recomputed at the end of every update from baseX, baseY, the facing-dependent offset and
     * drawOffsetY.
     */
    int drawX;
    int drawY;
    int hitTimer2;
    int blinkTimer;
    int blinkPhase;
    /**
     * Per-frame metrics copied from frameRects by loadFrame; the left or right offset is chosen by
     * facingLeft when drawX is computed.
     */
    public int offsetLeft;
    public int offsetRight;
    public int frameWidth;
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
    public String playerName;
    public boolean facingLeft;
    int width;
    int height;
    int gold;
    int kills;
    int energy2;
    int maxEnergy;
    int moveStep;
    int offset;
    int speed;
    int health;
    int energy;
    /**
     * Full health, copied into health by reset.
     */
    int timerLimit;
    /**
     * Energy threshold for one unit of ammo in addEnergy.
     */
    int lifetime;
    int agility;
    int velocityX;
    int velocityY;
    int wisdom;
    int stamina;
    /**
     * savedX and jumpForce are copied into velocityX and velocityY on the one tick that state 3
     * runs.
     * Horizontal speed stored at jump start (minus speed, 0 or plus speed); updatePlayer has a
     * local of the same name that hides this field.
     */
    int savedX;
    int jumpForce;
    /**
     * Added to the velocities on every move call. accelX starts at 0 and accelY at 6.
     */
    int accelX;
    int accelY;
    /**
     * After updateCenter these are passed to move as the tick's displacement.
     */
    int centerX;
    int centerY;
    /**
     * Set once an attack has landed, so it lands only once; setAction clears it for the next one.
     */
    boolean finished;
    /**
     * Rectangles refreshed every updateLogic and passed to SpriteRenderer.intersects as four
     * values in order; a playerBox with element 2 equal to 0 is skipped by the AI.
     * Both boxes are refreshed at the end of move from currentAnim and the frame in use.
     */
    short[] playerBox;
    short[] box;
    /**
     * Counts the hits taken without guarding, one per updatePlayer call on the unguarded path.
     * Cleared when hitTimer counts down to zero.
     */
    int lastRoll;
    int hitTimer;
    /**
     * Charges for the three special actions 8, 9 and 10; spent one per use and capped at 5 by
     * addEnergy.
     */
    int ammo;
    /**
     * Set to 3 when state 5 finishes; update decrements it to 0.
     * While it is positive the fighter can't be hit.
     */
    int comboTimer;
    /**
     * Rounds won in this match.
     */
    int counter;
    /**
     * Guard charges; each blocked hit uses one, and when none remain the guard breaks and the
     * count is refilled to 10.
     */
    int dashCount;
    /**
     * A static constant declared among instance fields; its value, 5, is shared by every instance.
     */
    public static final byte TILE_SIZE = 5;
    /**
     * Static, so one copy serves all instances; each table is null until filled.
     * These five static arrays are indexed by currentAnim and filled lazily by the constructor.
     * Their outer arrays must already have a slot for each index, or the constructor's null checks
     * throw.
     * Each of these five tables is created in the static block with exactly five outer slots and
     * no inner arrays, the same count as the outer entries of frameRects2. Reading frameData[i][j]
     * before slot i is assigned throws NullPointerException, and an i outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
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
    static byte[][][] bodyFrames;
    /**
     * Per character and frame, used only for the shadow: element 0 is a horizontal offset and
     * element 1 the shadow width.
     */
    static byte[][][] anchorOffsets;
    /**
     * Four package-private values, 0 to 3, distinct only within this group.
     */
    static final byte STATE_IDLE = 0;
    static final byte STATE_ACTIVE = 1;
    static final byte STATE_DONE = 2;
    static final byte STATE_FAIL = 3;
    // Sets of four {x, y, width, height} boxes
    static short[][][] frameRects2;
    /**
     * Cleared when a state 15 landing starts the bounce, and set again by the first state 5
     * landing, so that landing's spark and sound fire once.
     */
    boolean active;
    // {x, y, width, height} rectangles
    static short[][] hitBoxes;
    /**
     * The short element type holds values up to 32767, which these tables need where a value
     * passes 127, as in levelRects (161) and frameRects2 (200, 300, -150).
     */
    static short[][] levelRects;
    static short[][] rects;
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
    static byte[][] sparkFrames;
    /**
     * Frame counter for drawSpark, cycling 0 to 3.
     */
    int resetFlag;
    static byte[][] bannerData;
    static byte[][] bannerImagesA;
    static byte[][] bannerImagesB;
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
     * When hurtTimer expires, grounded and hurtFlag return to 0; a value of 2 in grounded blocks
     * walking left and in hurtFlag blocks walking right.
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
    /**
     * Set to 4 when an attack sequence ends; when update counts it down to 0 it clears cycleIndex.
     * Set to 4 whenever states 7, 16 or 17 finish.
     */
    byte attackTimer;
    /**
     * Presses of the fire key while in state 23.
     */
    int counterHits;
    static byte[][] effectTable;
    static byte[][] effectFrames;
    int markerIndex;
    /**
     * Direction sign used for knockback speed, the guard test and spark mirroring.
     * Picks the sign of speed for pushBack and for the horizontal launch on entering state 15.
     */
    boolean reversed;
    /**
     * Direction values 0 to 3, again overlapping the numbers used by the other constant groups.
     */
    static final byte DIR_NONE = 0;
    static final byte DIR_UP = 1;
    static final byte DIR_DOWN = 2;
    static final byte DIR_LEFT = 3;
    /**
     * Columns by use: 0 chance to press fire in state 2, 1 chance to ignore overlap candidates, 2
     * chance to accept a non-zero candidate, 3 chance to react to the player inside attack range.
     */
    static byte[][] directionTable; // AI percentages per difficulty
    /**
     * While positive, updateAi only counts it down and makes no decision.
     */
    public int actionTimer;
    public boolean effectActive;
    public int effectX;
    public int effectY;
    public int effectType;
    public int effectFrame;
    /**
     * Each row holds four bytes. These rows are created anew for every instance, not shared.
     */
    byte[][] alphaTable;
    public byte[][] effectOffsets;
    static byte[][] images;
    /**
     * Private and static, so every instance sees the same arrays, both null until assigned.
     * strings and checkBase feed the guard comparison at the top of each public method:
     * hashString(strings[n]) - checkBase must equal that method's constant.
     * Twenty slots, none of them assigned in the static block, so each reads as null until set;
     * being private, only this class can fill or read them.
     */
    private static String[] strings;
    // Raw byte blob filled in by the static initializer
    private static byte[] data;
    /**
     * The explicit 0 matches the default an int field gets anyway.
     */
    private int decodeCount = 0;
    private int frameDelay;
    private long totalDuration;
    private static long checkBase;
    private static MIDlet midlet;
    private Image splashImage;
    /**
     * Starts at 2, not at the default 0, for every new instance.
     */
    private byte magicByte = 2;
    /**
     * The array reference is final and allocated per instance, but its 256 entries stay writable;
     * the two int indices below start at 0.
     */
    private final byte[] rc4State = new byte[256];
    private int rc4Pos;
    private int rc4J;
    /**
     * Five int words start at 0, and the length is a long, so it can count beyond the int range.
     */
    private int digestH0;
    private int digestH1;
    private int digestH2;
    private int digestH3;
    private int digestH4;
    private long digestLength;
    private int bufferLength;
    private byte[] digestBuffer;
    private int[] schedule;
    /**
     * Private cursor beside data, starting at zero; only this class can move it.
     */
    private static int dataIndex;
    /**
     * These are static but not final, so any code in the class can reassign them; int and long
     * types alternate down the list.
     * strings, checkBase and the constants below feed the per-method gates; each constant is paired
     * with one strings index.
     * checkValue3 and guardCode13 hold the same number, so reset and animate pass their guards
     * only when strings[13] and strings[3] give the same difference.
     */
    // Expected results of the integrity checks, compared against hashString(strings[n]) - checkBase.
    // integrity values: a method does nothing unless the checksum of its string matches
    private static int checkValue0 = 330786884;
    private static long checkValue1 = 1331176088L;
    private static int checkValue2 = -605294727;
    private static long checkValue3 = 305710423L;
    private static int checkValue4 = 358858635;
    private static long checkValue5 = -496416737L;
    private static int checkValue6 = 305710423;
    private static long checkValue7 = 1502213064L;
    private static int tickGateC = 673448108;
    private static long guardCode9 = 163930757L;
    private static int checkKey10 = 554865183;
    private static long tableSalt11 = 27195529L;
    private static int guardCode12 = 27195529;
    private static long guardCode13 = 305710423L;
    private static int checkValue14 = 219104672;
    private static long checkValue15 = 1502213064L;
    private static int checkValue16 = -72193853;
    private static long guardCode17 = -2120593996L;
    private static int checkValue18 = 64435072;
    private static long checkValue19 = 554865183L;

    static {
        // Length 20; this block assigns no element, so all twenty stay null.
        strings = new String[20];
        // Allocated before the element writes below. Its length 2110 equals the last written index
        // 2109 plus one, so every slot gets an explicit value, and any write past 2109 would throw
        // ArrayIndexOutOfBoundsException.
        data = new byte[2110];
        // Static int fields already start at zero, so this line only states the starting value
        // explicitly.
        dataIndex = 0;
        // Only the outer dimension is given, which Java allows for multi-dimensional arrays. The
        // inner arrays stay null, unlike frameRects2 below, which is built fully from literals.
        frameData = new byte[5][][];
        frameRects = new byte[5][][];
        partImages = new byte[5][][];
        bodyFrames = new byte[5][][];
        anchorOffsets = new byte[5][][];
        // Five entries of four boxes each. The fourth box of every entry sits at 0,0 with width
        // 200; its height is 42 in the first entry and 50 in the other four. Several first values
        // are negative (-39, -29, -50, -150), so the boxes can begin left of their origin.
        frameRects2 = new short[][][] {
            {{9,-18,55,42},{24,0,40,40},{-39,0,77,200},{0,0,200,42}},
            {{20,-18,35,17},{-29,-12,78,30},{0,0,150,150},{0,0,200,50}},
            {{20,-14,46,15},{-50,0,100,60},{0,-26,46,36},{0,0,200,50}},
            {{18,-14,36,19},{-150,0,300,100},{-15,0,50,100},{0,0,200,50}},
            {{20,-15,24,53},{0,0,150,50},{-40,0,80,80},{0,0,200,50}}
        };
        // Read as x, y, width, height, the four boxes sit edge to edge along x: 0+55=55, 55+33=88,
        // 88+27=115, and the last ends at 115+61=176. Their y values are 0, 0, 4 and 5, so their
        // tops are not aligned.
        hitBoxes = new short[][] {
            {0,0,55,53},{55,0,33,77},{88,4,27,73},{115,5,61,72}
        };
        // Seven boxes, each starting where the previous one ends: 0+20=20, 20+19=39, 39+21=60,
        // 60+21=81, 81+39=120, 120+41=161. Together they span 0 to 161+63=224 without gaps. Values
        // such as 161 are why this table needs short rather than byte.
        levelRects = new short[][] {
            {0,0,20,53},{20,0,19,53},{39,12,21,41},{60,13,21,40},{81,11,39,42},{120,3,41,50},{161,10,63,43}
        };
        // The second box starts at x 34, where the first (width 34) ends, and the third and fourth
        // start at 34+51=85. The fifth, {34,0,48,28}, ends at y 28, exactly where the second
        // begins. The fourth, {85,5,47,34}, ends at 5+34=39, where the third begins.
        rects = new short[][] {
            {0,2,34,80},{34,28,51,54},{85,39,42,43},{85,5,47,34},{34,0,48,28}
        };
        // The four rows have rising y values 0, 4, 7 and 29. The first ends at 3, leaving one unit
        // before 4; 4+3=7 meets the third row exactly; 7+20=27 leaves two units before 29.
        flagImages = new short[][] {
            {0,0,51,3},
            {10,4,33,3},
            {9,7,36,20},
            {15,29,24,15}
        };
        // Three rows of width 25 that stack without gaps: y 0 with height 13, y 13 with height 9,
        // y 22 with height 3, ending at 25.
        rowTable = new byte[][] {
            {0,0,25,13},{0,13,25,9},{0,22,25,3}
        };
        // The first two values of every row are 0x0D and 0x0C (13 and 12), in alternating order.
        // The last two values are 6 and 7, then 4 and 5, then 2 and 1, so picking a row selects
        // one of three orderings.
        colorTable = new byte[][] {
            {0x0D,0x0C,6,7},{0x0C,0x0D,4,5},{0x0D,0x0C,2,1}
        };
        // Each row holds 0x27 and 0x26 (39 and 38), in one of two orders, followed by 0x1D (29).
        // Only the third row ends in -1; the others end in 0, which a signed byte holds without a
        // cast.
        sparkOffsets = new byte[][] {
            {0x27,0x26,0x1D,0},{0x26,0x27,0x1D,0},{0x27,0x26,0x1D,-1},{0x26,0x27,0x1D,0}
        };
        // Four rows, all of width 77, at y 0, 29, 58 and 86: 0+29=29, 29+29=58, 58+28=86,
        // 86+29=115. Together they cover 0 to 115, with the third one unit shorter at height 28.
        sparkFrames = new byte[][] {
            {0,0,77,29},{0,29,77,29},{0,58,77,28},{0,86,77,29}
        };
        // The second row starts at x 44, the width of the first, and is smaller on both axes (16
        // by 10 against 44 by 19).
        bannerData = new byte[][] {
            {0,0,44,19},{44,1,16,10}
        };
        // 0x48 and 0x30 are 72 and 48. The second column starts at x 72, right after the first
        // column's width of 72. In each column the second row starts a little below the first
        // row's end: 0+47=47 against 50, and 0+44=44 against 48.
        bannerImagesA = new byte[][] {
            {0,0,72,47},{0,50,72,46},{0x48,0,62,44},{0x48,0x30,62,48}
        };
        // Hex literals here are 0x18=24, 0x1D=29, 0x1F=31, 0x15=21 and 0x17=23. The second row
        // begins at x 20, where the first (width 20) ends. The third and fourth rows begin at y 31
        // and 29, below the first two. Six rows, the same count as bannerOffsetsB.
        bannerImagesB = new byte[][] {
            {0,0,20,0x18},{20,0,0x1D,0x1D},{0,0x1F,0x1D,0x15},{0x1F,0x1D,0x17,0x17},
            {0x32,0,12,12},{0x34,0x0D,7,7}
        };
        // 0x48, 0x44, 0x3E and 0x39 are 72, 68, 62 and 57, so the first value shrinks across the
        // four rows while the second is always 0. Four rows, the same count as bannerImagesA.
        bannerOffsetsA = new byte[][] {
            {0x48,0,20,0x1B},{0x44,0,20,0x1A},{0x3E,0,0x13,0x19},{0x39,0,20,0x1C}
        };
        // Hex literals are 0x11=17, 0xD=13 and 0x0F=15. The last two rows repeat a pair of values,
        // {6,6,6,6} and {3,4,3,4}, unlike the first four.
        bannerOffsetsB = new byte[][] {
            {10,10,15,9},{12,0x11,16,0xD},{14,0x0F,6,0x0F},{10,0x0D,14,9},{6,6,6,6},{3,4,3,4}
        };
        // With 0x16=22, 0x34=52, 0x23=35, 0x1D=29 and 0x1E=30, the third row starts at 30+22=52,
        // where the second ends. The fourth row starts at y 29, where the first (height 29) ends,
        // and the fifth sits at x 30, y 30.
        effectTable = new byte[][] {
            {0,0,30,0x1D},{30,0,0x16,0x16},{0x34,0,0x23,0x1E},{0,0x1D,30,30},{30,30,0x1D,0x23}
        };
        // Five rows, the same count as effectTable. Hex literals are 0x16=22, 0x13=19, 0x10=16 and
        // 0x15=21, and the fourth row is all 15.
        effectFrames = new byte[][] {
            {0x16,8,0x13,10},{0x10,6,14,8},{15,20,15,0x0F},{15,15,15,15},{9,20,14,0x15}
        };
        // 0x14 is 20 and 0x1E is 30, so the rows read {20,80,20,30}, {50,50,50,50} and
        // {80,20,80,80}. The first two values swap between the first and third rows, and the
        // middle row is all 50.
        directionTable = new byte[][] {
            {0x14,80,0x14,0x1E},{50,50,50,50},{80,20,80,80}
        };
        // With 0x34=52, 0x14=20, 0x1D=29, 0x2B=43, 0x33=51 and 0x15=21, the second row starts at x
        // 29, the third row's width, and at y 20, the first row's height.
        images = new byte[][] {
            {0,0,0x34,0x14},{0x1D,0x14,0x2B,0x33},{0,0x15,0x1D,40}
        };
        Object unusedRef = null;
        // Writes fill data in ascending order from index 0, one literal per slot. Every literal
        // lies within -128 to 127, so Java assigns each to a byte slot without a cast.
        data[0] = 2; data[1] = -36; data[2] = 118; data[3] = 106; data[4] = 1;
        data[5] = 83; data[6] = -82; data[7] = -66; data[8] = -1; data[9] = -48;
        data[10] = -106; data[11] = -76; data[12] = 56; data[13] = -12; data[14] = 45;
        data[15] = -108; data[16] = -128; data[17] = 31; data[18] = -119; data[19] = -69;
        data[20] = 120; data[21] = -35; data[22] = -94; data[23] = 90; data[24] = 115;
        data[25] = 45; data[26] = -78; data[27] = 70; data[28] = 5; data[29] = 7;
        data[30] = 93; data[31] = 6; data[32] = -101; data[33] = 22; data[34] = -54;
        data[35] = 82; data[36] = 105; data[37] = -115; data[38] = 125; data[39] = -5;
        data[40] = 4; data[41] = -58; data[42] = -125; data[43] = -10; data[44] = -69;
        data[45] = -31; data[46] = -92; data[47] = 89; data[48] = 99; data[49] = 94;
        data[50] = -124; data[51] = -20; data[52] = -6; data[53] = 62; data[54] = -31;
        data[55] = -108; data[56] = 14; data[57] = -55; data[58] = 79; data[59] = 17;
        data[60] = -58; data[61] = 113; data[62] = 25; data[63] = 17; data[64] = 1;
        data[65] = 6; data[66] = 14; data[67] = -118; data[68] = 49; data[69] = 65;
        data[70] = 95; data[71] = -37; data[72] = -39; data[73] = 119; data[74] = 91;
        data[75] = -47; data[76] = 82; data[77] = 40; data[78] = 68; data[79] = -61;
        data[80] = -82; data[81] = 18; data[82] = -28; data[83] = -70; data[84] = 3;
        data[85] = -73; data[86] = -114; data[87] = 36; data[88] = 50; data[89] = 105;
        data[90] = 85; data[91] = 57; data[92] = 63; data[93] = 58; data[94] = 121;
        data[95] = 78; data[96] = -88; data[97] = -121; data[98] = -94; data[99] = -123;
        data[100] = 20; data[101] = 90; data[102] = -71; data[103] = -3; data[104] = 83;
        data[105] = -55; data[106] = -95; data[107] = -86; data[108] = -116; data[109] = 88;
        data[110] = 8; data[111] = -81; data[112] = -13; data[113] = -34; data[114] = -40;
        data[115] = -109; data[116] = 122; data[117] = 72; data[118] = 86; data[119] = 89;
        data[120] = 90; data[121] = 26; data[122] = -49; data[123] = -64; data[124] = -46;
        data[125] = -121; data[126] = -38; data[127] = 6; data[128] = -31; data[129] = -89;
        data[130] = 65; data[131] = 120; data[132] = -124; data[133] = -80; data[134] = -101;
        data[135] = -28; data[136] = -75; data[137] = 17; data[138] = -8; data[139] = -110;
        data[140] = 66; data[141] = -72; data[142] = -124; data[143] = 97; data[144] = 22;
        data[145] = 71; data[146] = -90; data[147] = -78; data[148] = 28; data[149] = -70;
        data[150] = 50; data[151] = 33; data[152] = -101; data[153] = -19; data[154] = -29;
        data[155] = 34; data[156] = -15; data[157] = 56; data[158] = 106; data[159] = -13;
        data[160] = -99; data[161] = -72; data[162] = 104; data[163] = 113; data[164] = -50;
        data[165] = 25; data[166] = -67; data[167] = -94; data[168] = 121; data[169] = 52;
        data[170] = 4; data[171] = 98; data[172] = -69; data[173] = -100; data[174] = 57;
        data[175] = 63; data[176] = 41; data[177] = 8; data[178] = -21; data[179] = 105;
        data[180] = 2; data[181] = -46; data[182] = 1; data[183] = -113; data[184] = -24;
        data[185] = -74; data[186] = 74; data[187] = 122; data[188] = -20; data[189] = 87;
        data[190] = 47; data[191] = 124; data[192] = 15; data[193] = 43; data[194] = -41;
        data[195] = -39; data[196] = -75; data[197] = 1; data[198] = -72; data[199] = 75;
        data[200] = -123; data[201] = -7; data[202] = 57; data[203] = 110; data[204] = 70;
        data[205] = -34; data[206] = -17; data[207] = -81; data[208] = -51; data[209] = 74;
        data[210] = -111; data[211] = 14; data[212] = -31; data[213] = 50; data[214] = 73;
        data[215] = -86; data[216] = -107; data[217] = 73; data[218] = -1; data[219] = 103;
        data[220] = -26; data[221] = -96; data[222] = 35; data[223] = 38; data[224] = -104;
        data[225] = 1; data[226] = -123; data[227] = 71; data[228] = 116; data[229] = -2;
        data[230] = 65; data[231] = 44; data[232] = -83; data[233] = 0; data[234] = 35;
        data[235] = -7; data[236] = 125; data[237] = -27; data[238] = 97; data[239] = 118;
        data[240] = -110; data[241] = -2; data[242] = -50; data[243] = 86; data[244] = 13;
        data[245] = -82; data[246] = 98; data[247] = -48; data[248] = -90; data[249] = 36;
        data[250] = -18; data[251] = -58; data[252] = -25; data[253] = 56; data[254] = 32;
        data[255] = 71; data[256] = 102; data[257] = -65; data[258] = -19; data[259] = -24;
        data[260] = -20; data[261] = -32; data[262] = -62; data[263] = -25; data[264] = -124;
        data[265] = -48; data[266] = 119; data[267] = -8; data[268] = -8; data[269] = -42;
        data[270] = -54; data[271] = 1; data[272] = -77; data[273] = -14; data[274] = 15;
        data[275] = -77; data[276] = -41; data[277] = 89; data[278] = -12; data[279] = -101;
        data[280] = 101; data[281] = -51; data[282] = 46; data[283] = -114; data[284] = -103;
        data[285] = 56; data[286] = -91; data[287] = -29; data[288] = 34; data[289] = -22;
        data[290] = 54; data[291] = 45; data[292] = -111; data[293] = 44; data[294] = 89;
        data[295] = 83; data[296] = -118; data[297] = -77; data[298] = -63; data[299] = 79;
        data[300] = 80; data[301] = 67; data[302] = 89; data[303] = -110; data[304] = -45;
        data[305] = 12; data[306] = 107; data[307] = 46; data[308] = 73; data[309] = -8;
        data[310] = -107; data[311] = 99; data[312] = -110; data[313] = -115; data[314] = -58;
        data[315] = -44; data[316] = -35; data[317] = -11; data[318] = 69; data[319] = 126;
        data[320] = -65; data[321] = 1; data[322] = 114; data[323] = 47; data[324] = 124;
        data[325] = -117; data[326] = -55; data[327] = 65; data[328] = -8; data[329] = -125;
        data[330] = 108; data[331] = -124; data[332] = -106; data[333] = -15; data[334] = 90;
        data[335] = 3; data[336] = -85; data[337] = -104; data[338] = 92; data[339] = -114;
        data[340] = 73; data[341] = 41; data[342] = -41; data[343] = -90; data[344] = 47;
        data[345] = -23; data[346] = 26; data[347] = 68; data[348] = -92; data[349] = -81;
        data[350] = 93; data[351] = 7; data[352] = 126; data[353] = 51; data[354] = 123;
        data[355] = 33; data[356] = -76; data[357] = -77; data[358] = -88; data[359] = 46;
        data[360] = -32; data[361] = -59; data[362] = 58; data[363] = 21; data[364] = -20;
        data[365] = 15; data[366] = 33; data[367] = 120; data[368] = 114; data[369] = -48;
        data[370] = -56; data[371] = 40; data[372] = -94; data[373] = 1; data[374] = 119;
        data[375] = 111; data[376] = 64; data[377] = -103; data[378] = 86; data[379] = -5;
        data[380] = -105; data[381] = -120; data[382] = 41; data[383] = -64; data[384] = -81;
        data[385] = 61; data[386] = -55; data[387] = -127; data[388] = -86; data[389] = 12;
        data[390] = -12; data[391] = 63; data[392] = 42; data[393] = 34; data[394] = -38;
        data[395] = -1; data[396] = 87; data[397] = 16; data[398] = -19; data[399] = 99;
        data[400] = 107; data[401] = -27; data[402] = 98; data[403] = 28; data[404] = 120;
        data[405] = -127; data[406] = -7; data[407] = 4; data[408] = 77; data[409] = 34;
        data[410] = 87; data[411] = -106; data[412] = -8; data[413] = -23; data[414] = -7;
        data[415] = 24; data[416] = -84; data[417] = -98; data[418] = 18; data[419] = 99;
        data[420] = 100; data[421] = 120; data[422] = 120; data[423] = 14; data[424] = 61;
        data[425] = 51; data[426] = -116; data[427] = -82; data[428] = -67; data[429] = -9;
        data[430] = 124; data[431] = 115; data[432] = 97; data[433] = -27; data[434] = 59;
        data[435] = 55; data[436] = 41; data[437] = -73; data[438] = 8; data[439] = 29;
        data[440] = 101; data[441] = -28; data[442] = 3; data[443] = -100; data[444] = -31;
        data[445] = -51; data[446] = 56; data[447] = -1; data[448] = 113; data[449] = -79;
        data[450] = -40; data[451] = -56; data[452] = 1; data[453] = 101; data[454] = -57;
        data[455] = -49; data[456] = 21; data[457] = -19; data[458] = -15; data[459] = 47;
        data[460] = 89; data[461] = -88; data[462] = 77; data[463] = 94; data[464] = 114;
        data[465] = -69; data[466] = 9; data[467] = -16; data[468] = 101; data[469] = -64;
        data[470] = -101; data[471] = 126; data[472] = 34; data[473] = -67; data[474] = 82;
        data[475] = 86; data[476] = -116; data[477] = 53; data[478] = -6; data[479] = -102;
        data[480] = 57; data[481] = 19; data[482] = 18; data[483] = 100; data[484] = 15;
        data[485] = 33; data[486] = -26; data[487] = 125; data[488] = 70; data[489] = 29;
        data[490] = -79; data[491] = 72; data[492] = 27; data[493] = 107; data[494] = 102;
        data[495] = -18; data[496] = -53; data[497] = -23; data[498] = 121; data[499] = -60;
        data[500] = 104; data[501] = -34; data[502] = -61; data[503] = 79; data[504] = -127;
        data[505] = 74; data[506] = -112; data[507] = 118; data[508] = -102; data[509] = -123;
        data[510] = -84; data[511] = 112; data[512] = 122; data[513] = -15; data[514] = -35;
        data[515] = 29; data[516] = -5; data[517] = 14; data[518] = 127; data[519] = 14;
        data[520] = -90; data[521] = -120; data[522] = 69; data[523] = -89; data[524] = 84;
        data[525] = -21; data[526] = -31; data[527] = -90; data[528] = -93; data[529] = 124;
        data[530] = -24; data[531] = 63; data[532] = -107; data[533] = -29; data[534] = 36;
        data[535] = 6; data[536] = 126; data[537] = -104; data[538] = 127; data[539] = 38;
        data[540] = -102; data[541] = 8; data[542] = 60; data[543] = -30; data[544] = -55;
        data[545] = -113; data[546] = -91; data[547] = 11; data[548] = 33; data[549] = -49;
        data[550] = 85; data[551] = -14; data[552] = -102; data[553] = -117; data[554] = -126;
        data[555] = -38; data[556] = -113; data[557] = 69; data[558] = -90; data[559] = -107;
        data[560] = 91; data[561] = 92; data[562] = 99; data[563] = -53; data[564] = -21;
        data[565] = 106; data[566] = -51; data[567] = -123; data[568] = 116; data[569] = 73;
        data[570] = 75; data[571] = -17; data[572] = -107; data[573] = 20; data[574] = 98;
        data[575] = 104; data[576] = 6; data[577] = -41; data[578] = -58; data[579] = 95;
        data[580] = -49; data[581] = 37; data[582] = 60; data[583] = 75; data[584] = 90;
        data[585] = -126; data[586] = 6; data[587] = -68; data[588] = -42; data[589] = -8;
        data[590] = -44; data[591] = 12; data[592] = 52; data[593] = -72; data[594] = -125;
        data[595] = 12; data[596] = 15; data[597] = -111; data[598] = -72; data[599] = -32;
        data[600] = -70; data[601] = -15; data[602] = 83; data[603] = 30; data[604] = -11;
        data[605] = -81; data[606] = -53; data[607] = 123; data[608] = 32; data[609] = -53;
        data[610] = -101; data[611] = 61; data[612] = 30; data[613] = -120; data[614] = 42;
        data[615] = -98; data[616] = 74; data[617] = 12; data[618] = 23; data[619] = -38;
        data[620] = -2; data[621] = -117; data[622] = 81; data[623] = 49; data[624] = 120;
        data[625] = -2; data[626] = 0; data[627] = 106; data[628] = 74; data[629] = -27;
        data[630] = 84; data[631] = 126; data[632] = -61; data[633] = -15; data[634] = 19;
        data[635] = -110; data[636] = -100; data[637] = 127; data[638] = -64; data[639] = 67;
        data[640] = -122; data[641] = 36; data[642] = 37; data[643] = -8; data[644] = -128;
        data[645] = 6; data[646] = 91; data[647] = 124; data[648] = -84; data[649] = -75;
        data[650] = -126; data[651] = -99; data[652] = -83; data[653] = 9; data[654] = -63;
        data[655] = 11; data[656] = -111; data[657] = -1; data[658] = 107; data[659] = -120;
        data[660] = -27; data[661] = 91; data[662] = -99; data[663] = -28; data[664] = 32;
        data[665] = 82; data[666] = -2; data[667] = 45; data[668] = -34; data[669] = -72;
        data[670] = 93; data[671] = 37; data[672] = 28; data[673] = 60; data[674] = 2;
        data[675] = -115; data[676] = -32; data[677] = 91; data[678] = -39; data[679] = -8;
        data[680] = 125; data[681] = 37; data[682] = -94; data[683] = 102; data[684] = -69;
        data[685] = -126; data[686] = -109; data[687] = -105; data[688] = 29; data[689] = 34;
        data[690] = 71; data[691] = 52; data[692] = -98; data[693] = 99; data[694] = 92;
        data[695] = -120; data[696] = 84; data[697] = 86; data[698] = 121; data[699] = 75;
        data[700] = -36; data[701] = 36; data[702] = -97; data[703] = 21; data[704] = -96;
        data[705] = 52; data[706] = -58; data[707] = -53; data[708] = 4; data[709] = 117;
        data[710] = 7; data[711] = -1; data[712] = -48; data[713] = 87; data[714] = -90;
        data[715] = 101; data[716] = 94; data[717] = 95; data[718] = 124; data[719] = 53;
        data[720] = 91; data[721] = 38; data[722] = -35; data[723] = 101; data[724] = -91;
        data[725] = -124; data[726] = 55; data[727] = -56; data[728] = -35; data[729] = -96;
        data[730] = -22; data[731] = -113; data[732] = -114; data[733] = -25; data[734] = 91;
        data[735] = -117; data[736] = 26; data[737] = 106; data[738] = 44; data[739] = -35;
        data[740] = -123; data[741] = -40; data[742] = 0; data[743] = 34; data[744] = 117;
        data[745] = 108; data[746] = -88; data[747] = -7; data[748] = 9; data[749] = 120;
        data[750] = 119; data[751] = 125; data[752] = 27; data[753] = -20; data[754] = -95;
        data[755] = -125; data[756] = 114; data[757] = -18; data[758] = -106; data[759] = -67;
        data[760] = -70; data[761] = 107; data[762] = 80; data[763] = 125; data[764] = -65;
        data[765] = 96; data[766] = -13; data[767] = 94; data[768] = 118; data[769] = -14;
        data[770] = -95; data[771] = -108; data[772] = 25; data[773] = -126; data[774] = 49;
        data[775] = 55; data[776] = -87; data[777] = -88; data[778] = -73; data[779] = 122;
        data[780] = -27; data[781] = -75; data[782] = 0; data[783] = -100; data[784] = 74;
        data[785] = -13; data[786] = 112; data[787] = 107; data[788] = -54; data[789] = -111;
        data[790] = 28; data[791] = -39; data[792] = -26; data[793] = -12; data[794] = 126;
        data[795] = -93; data[796] = 107; data[797] = -37; data[798] = -86; data[799] = -86;
        data[800] = 102; data[801] = -49; data[802] = 114; data[803] = 38; data[804] = 3;
        data[805] = -75; data[806] = 39; data[807] = 26; data[808] = 67; data[809] = -86;
        data[810] = -7; data[811] = -65; data[812] = 106; data[813] = -80; data[814] = -14;
        data[815] = -78; data[816] = 84; data[817] = -87; data[818] = 14; data[819] = -52;
        data[820] = -2; data[821] = -49; data[822] = -105; data[823] = -111; data[824] = 75;
        data[825] = -58; data[826] = 40; data[827] = -45; data[828] = -98; data[829] = 97;
        data[830] = -1; data[831] = 101; data[832] = -67; data[833] = -32; data[834] = 76;
        data[835] = 95; data[836] = -30; data[837] = 51; data[838] = -69; data[839] = 37;
        data[840] = 60; data[841] = -109; data[842] = 1; data[843] = -53; data[844] = -96;
        data[845] = -96; data[846] = 34; data[847] = 19; data[848] = -56; data[849] = 24;
        data[850] = 116; data[851] = -22; data[852] = 1; data[853] = -34; data[854] = 100;
        data[855] = -96; data[856] = 47; data[857] = 71; data[858] = 103; data[859] = 52;
        data[860] = 74; data[861] = 49; data[862] = 13; data[863] = 86; data[864] = 20;
        data[865] = 103; data[866] = -70; data[867] = -22; data[868] = 11; data[869] = 123;
        data[870] = -127; data[871] = -117; data[872] = -52; data[873] = -123; data[874] = -128;
        data[875] = 79; data[876] = 83; data[877] = -86; data[878] = 20; data[879] = -100;
        data[880] = -112; data[881] = -74; data[882] = -41; data[883] = -62; data[884] = -5;
        data[885] = 38; data[886] = -105; data[887] = -91; data[888] = 37; data[889] = 88;
        data[890] = 19; data[891] = 117; data[892] = -123; data[893] = 33; data[894] = 83;
        data[895] = 34; data[896] = -125; data[897] = -80; data[898] = 90; data[899] = 121;
        data[900] = -77; data[901] = -31; data[902] = -83; data[903] = 97; data[904] = -20;
        data[905] = -110; data[906] = 49; data[907] = -16; data[908] = 89; data[909] = -54;
        data[910] = 24; data[911] = -38; data[912] = -106; data[913] = -80; data[914] = -73;
        data[915] = 86; data[916] = 30; data[917] = 94; data[918] = 47; data[919] = -76;
        data[920] = 63; data[921] = 62; data[922] = 56; data[923] = -117; data[924] = 97;
        data[925] = 96; data[926] = -110; data[927] = 112; data[928] = 113; data[929] = -35;
        data[930] = -128; data[931] = 21; data[932] = -16; data[933] = 93; data[934] = 94;
        data[935] = 11; data[936] = -43; data[937] = 66; data[938] = 109; data[939] = 87;
        data[940] = -6; data[941] = 92; data[942] = 94; data[943] = -61; data[944] = -79;
        data[945] = 17; data[946] = 24; data[947] = -110; data[948] = 45; data[949] = 13;
        data[950] = -8; data[951] = 55; data[952] = -89; data[953] = 84; data[954] = 81;
        data[955] = -47; data[956] = 55; data[957] = -69; data[958] = -9; data[959] = 116;
        data[960] = 79; data[961] = 100; data[962] = -1; data[963] = 82; data[964] = -36;
        data[965] = 91; data[966] = 26; data[967] = 62; data[968] = 55; data[969] = 68;
        data[970] = 90; data[971] = 40; data[972] = -53; data[973] = 37; data[974] = -101;
        data[975] = 64; data[976] = -110; data[977] = -30; data[978] = -11; data[979] = 39;
        data[980] = 36; data[981] = 19; data[982] = -62; data[983] = 28; data[984] = -84;
        data[985] = 80; data[986] = -12; data[987] = 87; data[988] = 119; data[989] = -66;
        data[990] = 35; data[991] = 16; data[992] = -29; data[993] = 27; data[994] = 13;
        data[995] = -71; data[996] = -32; data[997] = 95; data[998] = -51; data[999] = 34;
        data[1000] = 39; data[1001] = 26; data[1002] = -93; data[1003] = 29; data[1004] = 49;
        data[1005] = -72; data[1006] = 24; data[1007] = -71; data[1008] = -66; data[1009] = 121;
        data[1010] = -70; data[1011] = 106; data[1012] = -17; data[1013] = 106; data[1014] = -54;
        data[1015] = -62; data[1016] = 31; data[1017] = -38; data[1018] = -8; data[1019] = 59;
        // Writing continues past index 1023 in the same pattern; each index is written once, so
        // the order of these statements does not change the final contents.
        data[1020] = 28; data[1021] = -62; data[1022] = -63; data[1023] = -91; data[1024] = 2;
        data[1025] = 22; data[1026] = -123; data[1027] = 0; data[1028] = -88; data[1029] = -100;
        data[1030] = -86; data[1031] = -51; data[1032] = 34; data[1033] = -92; data[1034] = -26;
        data[1035] = 23; data[1036] = 39; data[1037] = 19; data[1038] = 127; data[1039] = 57;
        data[1040] = 98; data[1041] = -58; data[1042] = 16; data[1043] = -39; data[1044] = 27;
        data[1045] = -32; data[1046] = -108; data[1047] = 45; data[1048] = -107; data[1049] = -63;
        data[1050] = -27; data[1051] = -58; data[1052] = 67; data[1053] = 33; data[1054] = 116;
        data[1055] = -47; data[1056] = -60; data[1057] = -52; data[1058] = 22; data[1059] = 55;
        data[1060] = 107; data[1061] = -95; data[1062] = -86; data[1063] = -87; data[1064] = -1;
        data[1065] = 64; data[1066] = 102; data[1067] = 57; data[1068] = 116; data[1069] = 109;
        data[1070] = -69; data[1071] = 113; data[1072] = 65; data[1073] = 114; data[1074] = -113;
        data[1075] = -59; data[1076] = 46; data[1077] = 74; data[1078] = -63; data[1079] = -34;
        data[1080] = 109; data[1081] = 49; data[1082] = -100; data[1083] = -77; data[1084] = -2;
        data[1085] = 121; data[1086] = 47; data[1087] = 126; data[1088] = 63; data[1089] = 56;
        data[1090] = -81; data[1091] = -104; data[1092] = -59; data[1093] = 119; data[1094] = 62;
        data[1095] = 17; data[1096] = 60; data[1097] = -45; data[1098] = -86; data[1099] = 1;
        data[1100] = 62; data[1101] = -9; data[1102] = -52; data[1103] = 109; data[1104] = -59;
        data[1105] = 61; data[1106] = 52; data[1107] = -106; data[1108] = -4; data[1109] = -35;
        data[1110] = -4; data[1111] = 79; data[1112] = 5; data[1113] = 114; data[1114] = 104;
        data[1115] = -44; data[1116] = 98; data[1117] = 27; data[1118] = 20; data[1119] = -67;
        data[1120] = 97; data[1121] = -110; data[1122] = 111; data[1123] = -85; data[1124] = 40;
        data[1125] = -93; data[1126] = -105; data[1127] = 69; data[1128] = 101; data[1129] = 78;
        data[1130] = -81; data[1131] = -18; data[1132] = 97; data[1133] = 11; data[1134] = -39;
        data[1135] = -12; data[1136] = 110; data[1137] = -102; data[1138] = 83; data[1139] = 89;
        data[1140] = 125; data[1141] = -22; data[1142] = -127; data[1143] = -112; data[1144] = 40;
        data[1145] = 34; data[1146] = -43; data[1147] = 5; data[1148] = 124; data[1149] = -7;
        data[1150] = 108; data[1151] = -35; data[1152] = -123; data[1153] = 117; data[1154] = 30;
        data[1155] = 29; data[1156] = -29; data[1157] = -4; data[1158] = 38; data[1159] = -81;
        data[1160] = -99; data[1161] = 98; data[1162] = -51; data[1163] = -16; data[1164] = -19;
        data[1165] = -2; data[1166] = 101; data[1167] = -90; data[1168] = 102; data[1169] = 16;
        data[1170] = 32; data[1171] = -66; data[1172] = 123; data[1173] = 81; data[1174] = 31;
        data[1175] = 52; data[1176] = -52; data[1177] = -36; data[1178] = -76; data[1179] = 87;
        data[1180] = 35; data[1181] = 82; data[1182] = -124; data[1183] = -44; data[1184] = 27;
        data[1185] = 45; data[1186] = 107; data[1187] = -51; data[1188] = 64; data[1189] = 72;
        data[1190] = -105; data[1191] = -50; data[1192] = 109; data[1193] = 5; data[1194] = 100;
        data[1195] = -79; data[1196] = 67; data[1197] = -25; data[1198] = 44; data[1199] = 54;
        data[1200] = -7; data[1201] = -61; data[1202] = -34; data[1203] = 38; data[1204] = -62;
        data[1205] = -85; data[1206] = 89; data[1207] = -78; data[1208] = 87; data[1209] = 33;
        data[1210] = 75; data[1211] = -85; data[1212] = 64; data[1213] = -15; data[1214] = 124;
        data[1215] = 58; data[1216] = 121; data[1217] = -127; data[1218] = -124; data[1219] = 115;
        data[1220] = -23; data[1221] = -57; data[1222] = -14; data[1223] = -32; data[1224] = -65;
        data[1225] = -2; data[1226] = 41; data[1227] = -76; data[1228] = 65; data[1229] = 7;
        data[1230] = -91; data[1231] = 8; data[1232] = -48; data[1233] = -11; data[1234] = 103;
        data[1235] = 117; data[1236] = 37; data[1237] = 73; data[1238] = 79; data[1239] = -100;
        data[1240] = 32; data[1241] = -128; data[1242] = -1; data[1243] = -105; data[1244] = 38;
        data[1245] = -100; data[1246] = 102; data[1247] = -83; data[1248] = 82; data[1249] = -100;
        data[1250] = -2; data[1251] = 43; data[1252] = -22; data[1253] = -70; data[1254] = -42;
        data[1255] = -105; data[1256] = -61; data[1257] = 78; data[1258] = 104; data[1259] = -109;
        data[1260] = 65; data[1261] = 49; data[1262] = 35; data[1263] = -77; data[1264] = 60;
        data[1265] = -119; data[1266] = -3; data[1267] = 14; data[1268] = 108; data[1269] = -47;
        data[1270] = -87; data[1271] = 79; data[1272] = -86; data[1273] = 77; data[1274] = -88;
        data[1275] = -89; data[1276] = -7; data[1277] = -76; data[1278] = -126; data[1279] = 56;
        data[1280] = -100; data[1281] = 60; data[1282] = 84; data[1283] = 52; data[1284] = -86;
        data[1285] = 34; data[1286] = -43; data[1287] = 113; data[1288] = 15; data[1289] = -47;
        data[1290] = -39; data[1291] = 53; data[1292] = 104; data[1293] = -17; data[1294] = 10;
        data[1295] = 87; data[1296] = -111; data[1297] = -87; data[1298] = -112; data[1299] = 84;
        data[1300] = 83; data[1301] = 75; data[1302] = -81; data[1303] = -96; data[1304] = -50;
        data[1305] = 40; data[1306] = 112; data[1307] = -110; data[1308] = 93; data[1309] = 5;
        data[1310] = -58; data[1311] = -96; data[1312] = -12; data[1313] = 46; data[1314] = -99;
        data[1315] = 69; data[1316] = 95; data[1317] = 101; data[1318] = 27; data[1319] = 39;
        data[1320] = -10; data[1321] = -126; data[1322] = 114; data[1323] = -13; data[1324] = 106;
        data[1325] = -109; data[1326] = 127; data[1327] = 57; data[1328] = 88; data[1329] = -72;
        data[1330] = -119; data[1331] = 97; data[1332] = -14; data[1333] = -100; data[1334] = 95;
        data[1335] = 100; data[1336] = -103; data[1337] = -61; data[1338] = 64; data[1339] = 123;
        data[1340] = -17; data[1341] = 3; data[1342] = -2; data[1343] = -34; data[1344] = 43;
        data[1345] = 35; data[1346] = -13; data[1347] = -97; data[1348] = 114; data[1349] = 111;
        data[1350] = -119; data[1351] = 82; data[1352] = 96; data[1353] = 89; data[1354] = 25;
        data[1355] = -43; data[1356] = 38; data[1357] = -26; data[1358] = 65; data[1359] = 51;
        data[1360] = 93; data[1361] = -54; data[1362] = -50; data[1363] = -49; data[1364] = -36;
        data[1365] = 5; data[1366] = -86; data[1367] = -107; data[1368] = -95; data[1369] = 25;
        data[1370] = -82; data[1371] = 86; data[1372] = -81; data[1373] = -28; data[1374] = 114;
        data[1375] = 40; data[1376] = 26; data[1377] = -105; data[1378] = -57; data[1379] = -107;
        data[1380] = -111; data[1381] = -68; data[1382] = -27; data[1383] = 32; data[1384] = 77;
        data[1385] = 27; data[1386] = -126; data[1387] = -74; data[1388] = 31; data[1389] = 47;
        data[1390] = -91; data[1391] = -70; data[1392] = 78; data[1393] = 76; data[1394] = -118;
        data[1395] = -128; data[1396] = 61; data[1397] = -74; data[1398] = -6; data[1399] = -10;
        data[1400] = 109; data[1401] = 62; data[1402] = 106; data[1403] = -47; data[1404] = -94;
        data[1405] = 101; data[1406] = -58; data[1407] = -27; data[1408] = 37; data[1409] = 61;
        data[1410] = -74; data[1411] = 63; data[1412] = 122; data[1413] = 56; data[1414] = 55;
        data[1415] = 43; data[1416] = 112; data[1417] = -11; data[1418] = -98; data[1419] = 63;
        data[1420] = -43; data[1421] = -63; data[1422] = -113; data[1423] = -116; data[1424] = 35;
        data[1425] = -71; data[1426] = 63; data[1427] = -34; data[1428] = -119; data[1429] = 123;
        data[1430] = -123; data[1431] = -51; data[1432] = -112; data[1433] = -63; data[1434] = -48;
        data[1435] = 43; data[1436] = 114; data[1437] = 109; data[1438] = -58; data[1439] = -113;
        data[1440] = -97; data[1441] = -28; data[1442] = 114; data[1443] = 86; data[1444] = 118;
        data[1445] = -12; data[1446] = 52; data[1447] = -33; data[1448] = 92; data[1449] = -88;
        data[1450] = 17; data[1451] = 27; data[1452] = -71; data[1453] = -38; data[1454] = 61;
        data[1455] = -107; data[1456] = 39; data[1457] = 33; data[1458] = 6; data[1459] = -59;
        data[1460] = -30; data[1461] = -10; data[1462] = 126; data[1463] = 104; data[1464] = 94;
        data[1465] = -80; data[1466] = 39; data[1467] = 3; data[1468] = -115; data[1469] = 60;
        data[1470] = 111; data[1471] = 12; data[1472] = -102; data[1473] = -48; data[1474] = -100;
        data[1475] = 29; data[1476] = 82; data[1477] = 51; data[1478] = 83; data[1479] = 87;
        data[1480] = -26; data[1481] = 85; data[1482] = -52; data[1483] = -120; data[1484] = -119;
        data[1485] = -34; data[1486] = 112; data[1487] = -72; data[1488] = 81; data[1489] = -65;
        data[1490] = -67; data[1491] = -74; data[1492] = -34; data[1493] = 102; data[1494] = 126;
        data[1495] = 2; data[1496] = -1; data[1497] = -22; data[1498] = -128; data[1499] = -72;
        data[1500] = 35; data[1501] = 116; data[1502] = 23; data[1503] = -47; data[1504] = -122;
        data[1505] = -26; data[1506] = -46; data[1507] = -79; data[1508] = -96; data[1509] = 121;
        data[1510] = 126; data[1511] = -23; data[1512] = 31; data[1513] = 119; data[1514] = -95;
        data[1515] = -114; data[1516] = 58; data[1517] = 41; data[1518] = 12; data[1519] = -35;
        data[1520] = 110; data[1521] = 28; data[1522] = 37; data[1523] = 4; data[1524] = 8;
        data[1525] = 92; data[1526] = 6; data[1527] = 10; data[1528] = -65; data[1529] = -69;
        data[1530] = -112; data[1531] = -42; data[1532] = -109; data[1533] = 85; data[1534] = 127;
        data[1535] = -127; data[1536] = 90; data[1537] = 6; data[1538] = -39; data[1539] = -67;
        data[1540] = -7; data[1541] = 46; data[1542] = -67; data[1543] = -100; data[1544] = -90;
        data[1545] = 106; data[1546] = -44; data[1547] = -34; data[1548] = -99; data[1549] = -30;
        data[1550] = -83; data[1551] = -30; data[1552] = 34; data[1553] = 44; data[1554] = -45;
        data[1555] = 4; data[1556] = 90; data[1557] = -102; data[1558] = -49; data[1559] = -64;
        data[1560] = 115; data[1561] = -67; data[1562] = 101; data[1563] = -26; data[1564] = 17;
        data[1565] = -127; data[1566] = -51; data[1567] = 86; data[1568] = 47; data[1569] = 106;
        data[1570] = 84; data[1571] = 15; data[1572] = 18; data[1573] = -13; data[1574] = -50;
        data[1575] = 119; data[1576] = -69; data[1577] = -105; data[1578] = 116; data[1579] = 11;
        data[1580] = 37; data[1581] = 54; data[1582] = -103; data[1583] = -50; data[1584] = -11;
        data[1585] = -88; data[1586] = -109; data[1587] = 64; data[1588] = 98; data[1589] = 120;
        data[1590] = -11; data[1591] = 80; data[1592] = -93; data[1593] = 87; data[1594] = 11;
        data[1595] = -26; data[1596] = 118; data[1597] = 115; data[1598] = 16; data[1599] = 92;
        data[1600] = 47; data[1601] = 71; data[1602] = 39; data[1603] = 89; data[1604] = -27;
        data[1605] = -65; data[1606] = 124; data[1607] = -105; data[1608] = 72; data[1609] = -70;
        data[1610] = 52; data[1611] = 59; data[1612] = -84; data[1613] = -50; data[1614] = 100;
        data[1615] = -93; data[1616] = -23; data[1617] = 105; data[1618] = -84; data[1619] = -116;
        data[1620] = -9; data[1621] = 29; data[1622] = 38; data[1623] = 89; data[1624] = 12;
        data[1625] = 94; data[1626] = 92; data[1627] = 57; data[1628] = -33; data[1629] = 31;
        data[1630] = -50; data[1631] = -116; data[1632] = 35; data[1633] = 67; data[1634] = 67;
        data[1635] = 75; data[1636] = -35; data[1637] = -73; data[1638] = -105; data[1639] = 38;
        data[1640] = 73; data[1641] = 40; data[1642] = -92; data[1643] = 11; data[1644] = -26;
        data[1645] = -64; data[1646] = 92; data[1647] = 8; data[1648] = 89; data[1649] = 66;
        data[1650] = -64; data[1651] = -37; data[1652] = 37; data[1653] = -79; data[1654] = -53;
        data[1655] = 57; data[1656] = -118; data[1657] = -74; data[1658] = 123; data[1659] = 104;
        data[1660] = -40; data[1661] = 116; data[1662] = -121; data[1663] = 5; data[1664] = 119;
        data[1665] = -60; data[1666] = -25; data[1667] = 78; data[1668] = 49; data[1669] = -19;
        data[1670] = -94; data[1671] = -46; data[1672] = -73; data[1673] = -89; data[1674] = 85;
        data[1675] = 88; data[1676] = 84; data[1677] = -99; data[1678] = 6; data[1679] = -40;
        data[1680] = 65; data[1681] = 88; data[1682] = 63; data[1683] = 51; data[1684] = -67;
        data[1685] = 76; data[1686] = 72; data[1687] = 86; data[1688] = -103; data[1689] = 84;
        data[1690] = -6; data[1691] = 125; data[1692] = -98; data[1693] = 122; data[1694] = 91;
        data[1695] = -63; data[1696] = -35; data[1697] = 100; data[1698] = 72; data[1699] = 77;
        data[1700] = -71; data[1701] = 82; data[1702] = 54; data[1703] = 62; data[1704] = -44;
        data[1705] = -65; data[1706] = 118; data[1707] = 46; data[1708] = -40; data[1709] = -96;
        data[1710] = -110; data[1711] = 47; data[1712] = -108; data[1713] = -125; data[1714] = -35;
        data[1715] = 46; data[1716] = -63; data[1717] = -103; data[1718] = 98; data[1719] = -125;
        data[1720] = -68; data[1721] = 99; data[1722] = 53; data[1723] = 108; data[1724] = -123;
        data[1725] = -106; data[1726] = -19; data[1727] = -28; data[1728] = 53; data[1729] = -100;
        data[1730] = 126; data[1731] = 30; data[1732] = 17; data[1733] = -100; data[1734] = -91;
        data[1735] = -54; data[1736] = -19; data[1737] = 64; data[1738] = -61; data[1739] = 110;
        data[1740] = -68; data[1741] = -53; data[1742] = -35; data[1743] = 79; data[1744] = 13;
        data[1745] = 37; data[1746] = 22; data[1747] = -99; data[1748] = -67; data[1749] = 86;
        data[1750] = -103; data[1751] = -33; data[1752] = 54; data[1753] = 73; data[1754] = -75;
        data[1755] = 63; data[1756] = -105; data[1757] = 67; data[1758] = -18; data[1759] = -76;
        data[1760] = 104; data[1761] = -93; data[1762] = -70; data[1763] = 34; data[1764] = 45;
        data[1765] = -109; data[1766] = 31; data[1767] = 10; data[1768] = 46; data[1769] = -82;
        data[1770] = 38; data[1771] = 66; data[1772] = -29; data[1773] = 125; data[1774] = -77;
        data[1775] = -102; data[1776] = -74; data[1777] = -52; data[1778] = 114; data[1779] = -77;
        data[1780] = -87; data[1781] = -75; data[1782] = 12; data[1783] = -84; data[1784] = 49;
        data[1785] = -83; data[1786] = 41; data[1787] = 23; data[1788] = -85; data[1789] = 39;
        data[1790] = 104; data[1791] = -107; data[1792] = 63; data[1793] = -76; data[1794] = 64;
        data[1795] = 77; data[1796] = 122; data[1797] = 112; data[1798] = -58; data[1799] = 102;
        data[1800] = 127; data[1801] = 79; data[1802] = 3; data[1803] = 111; data[1804] = -23;
        data[1805] = 7; data[1806] = -109; data[1807] = -58; data[1808] = -124; data[1809] = -112;
        data[1810] = 5; data[1811] = -44; data[1812] = 65; data[1813] = -54; data[1814] = -123;
        data[1815] = -126; data[1816] = 95; data[1817] = 19; data[1818] = 78; data[1819] = 124;
        data[1820] = -41; data[1821] = -39; data[1822] = -87; data[1823] = 22; data[1824] = -84;
        data[1825] = -100; data[1826] = -97; data[1827] = -54; data[1828] = 56; data[1829] = 123;
        data[1830] = 23; data[1831] = 82; data[1832] = -92; data[1833] = -78; data[1834] = -31;
        data[1835] = -5; data[1836] = -77; data[1837] = -79; data[1838] = 27; data[1839] = -97;
        data[1840] = -125; data[1841] = 86; data[1842] = 1; data[1843] = 56; data[1844] = -1;
        data[1845] = 63; data[1846] = -68; data[1847] = -70; data[1848] = 120; data[1849] = -13;
        data[1850] = -5; data[1851] = 87; data[1852] = -51; data[1853] = 99; data[1854] = -114;
        data[1855] = 87; data[1856] = 29; data[1857] = -46; data[1858] = 98; data[1859] = -3;
        data[1860] = 74; data[1861] = -69; data[1862] = 63; data[1863] = 50; data[1864] = -96;
        data[1865] = -123; data[1866] = 77; data[1867] = 60; data[1868] = 103; data[1869] = -60;
        data[1870] = -41; data[1871] = -116; data[1872] = 83; data[1873] = 95; data[1874] = 69;
        data[1875] = -112; data[1876] = 33; data[1877] = -22; data[1878] = -23; data[1879] = -95;
        data[1880] = 119; data[1881] = -2; data[1882] = 27; data[1883] = -14; data[1884] = 83;
        data[1885] = -71; data[1886] = -76; data[1887] = 51; data[1888] = 115; data[1889] = 87;
        data[1890] = 33; data[1891] = -45; data[1892] = 53; data[1893] = -21; data[1894] = -101;
        data[1895] = 103; data[1896] = 107; data[1897] = -127; data[1898] = -48; data[1899] = 66;
        data[1900] = 69; data[1901] = 53; data[1902] = 68; data[1903] = -113; data[1904] = 86;
        data[1905] = -102; data[1906] = -77; data[1907] = 32; data[1908] = 54; data[1909] = -102;
        data[1910] = 94; data[1911] = -57; data[1912] = -93; data[1913] = 39; data[1914] = 86;
        data[1915] = 45; data[1916] = 124; data[1917] = -48; data[1918] = -75; data[1919] = 58;
        data[1920] = -118; data[1921] = -80; data[1922] = 30; data[1923] = -77; data[1924] = 116;
        data[1925] = -85; data[1926] = -122; data[1927] = 22; data[1928] = -1; data[1929] = 24;
        data[1930] = 81; data[1931] = -3; data[1932] = 39; data[1933] = 82; data[1934] = -32;
        data[1935] = -64; data[1936] = -85; data[1937] = 108; data[1938] = 36; data[1939] = -53;
        data[1940] = -79; data[1941] = 77; data[1942] = 5; data[1943] = 88; data[1944] = 89;
        data[1945] = 50; data[1946] = 107; data[1947] = -33; data[1948] = -43; data[1949] = -47;
        data[1950] = -93; data[1951] = 61; data[1952] = 17; data[1953] = 14; data[1954] = 114;
        data[1955] = 33; data[1956] = -80; data[1957] = 57; data[1958] = -101; data[1959] = -12;
        data[1960] = 120; data[1961] = 22; data[1962] = -55; data[1963] = -104; data[1964] = -1;
        data[1965] = -9; data[1966] = 12; data[1967] = -30; data[1968] = 50; data[1969] = -74;
        data[1970] = 12; data[1971] = -117; data[1972] = 102; data[1973] = -113; data[1974] = 92;
        data[1975] = 30; data[1976] = 24; data[1977] = 120; data[1978] = 7; data[1979] = 54;
        data[1980] = -44; data[1981] = 82; data[1982] = 80; data[1983] = 117; data[1984] = 13;
        data[1985] = 19; data[1986] = 52; data[1987] = 94; data[1988] = 19; data[1989] = -14;
        data[1990] = -86; data[1991] = -103; data[1992] = 87; data[1993] = 40; data[1994] = -116;
        data[1995] = 86; data[1996] = -51; data[1997] = -75; data[1998] = 26; data[1999] = -95;
        data[2000] = 29; data[2001] = 100; data[2002] = -2; data[2003] = -64; data[2004] = -60;
        data[2005] = -87; data[2006] = 40; data[2007] = 1; data[2008] = -101; data[2009] = -84;
        data[2010] = -76; data[2011] = -128; data[2012] = 79; data[2013] = -25; data[2014] = -122;
        data[2015] = 95; data[2016] = 74; data[2017] = -94; data[2018] = -89; data[2019] = -4;
        data[2020] = -4; data[2021] = 35; data[2022] = -97; data[2023] = -121; data[2024] = -29;
        data[2025] = -32; data[2026] = -5; data[2027] = -123; data[2028] = -60; data[2029] = -101;
        data[2030] = 8; data[2031] = -121; data[2032] = -77; data[2033] = 87; data[2034] = 9;
        data[2035] = -11; data[2036] = -67; data[2037] = 97; data[2038] = 71; data[2039] = -70;
        data[2040] = -41; data[2041] = -45; data[2042] = -59; data[2043] = -17; data[2044] = -2;
        data[2045] = 87; data[2046] = 75; data[2047] = 55; data[2048] = -8; data[2049] = -90;
        data[2050] = 30; data[2051] = -87; data[2052] = -67; data[2053] = -76; data[2054] = 3;
        data[2055] = 118; data[2056] = -108; data[2057] = 90; data[2058] = 17; data[2059] = -11;
        data[2060] = 44; data[2061] = 29; data[2062] = 107; data[2063] = -82; data[2064] = 12;
        data[2065] = -128; data[2066] = -116; data[2067] = -78; data[2068] = 67; data[2069] = 75;
        data[2070] = 51; data[2071] = 67; data[2072] = 115; data[2073] = -79; data[2074] = 123;
        data[2075] = 80; data[2076] = 88; data[2077] = -15; data[2078] = 74; data[2079] = -113;
        data[2080] = -13; data[2081] = -77; data[2082] = 100; data[2083] = 50; data[2084] = 29;
        data[2085] = -3; data[2086] = 16; data[2087] = -16; data[2088] = -9; data[2089] = -58;
        data[2090] = -60; data[2091] = 4; data[2092] = 96; data[2093] = -83; data[2094] = -4;
        data[2095] = 112; data[2096] = 122; data[2097] = -77; data[2098] = 54; data[2099] = -88;
        data[2100] = -113; data[2101] = -70; data[2102] = 32; data[2103] = 47; data[2104] = -4;
        // Last write, at index 2109, the final slot of the 2110-byte array; nothing after it in
        // this block touches data.
        data[2105] = 35; data[2106] = 48; data[2107] = 40; data[2108] = 107; data[2109] = -57;
    }

    /**
     * Starts with per-instance defaults, then loads any missing shared tables for currentAnim,
     * then sets the size and movement values. The tables must be available before the animate
     * methods read the frame data.
     */
    public GameCanvas(FightManager board, int currentAnim, int side) {
        accelX = 0;
        accelY = 6;
        energy = 0;
        actionTimer = 0;
        alphaTable = new byte[][]{{0, 30, 67, 23}, {0, 0, 70, 29}, {70, 0, 48, 75}};
        effectOffsets = new byte[][]{{36, 31, 12, 11}, {36, 34, 14, 15}, {24, 24, 38, 37}};
        this.board = board;
        this.currentAnim = currentAnim;
        this.side = side;

        // per-character data is loaded once and shared between instances
        if (partImages[currentAnim] == null) {
            // Each file name is a prefix plus the index, so index 2 reads r2.dat, f2.dat, s2.dat,
            // h2.dat and sh2.dat. The f file goes through loadTables, the sh file through
            // loadPairs, and the rest through loadQuads.
            partImages[currentAnim] = this.board.loadQuads("r" + currentAnim + ".dat");
        }
        if (frameData[currentAnim] == null) {
            frameData[currentAnim] = this.board.loadTables("f" + currentAnim + ".dat");
        }
        if (frameRects[currentAnim] == null) {
            frameRects[currentAnim] = this.board.loadQuads("s" + currentAnim + ".dat");
        }
        if (bodyFrames[currentAnim] == null) {
            bodyFrames[currentAnim] = this.board.loadQuads("h" + currentAnim + ".dat");
        }
        if (anchorOffsets[currentAnim] == null) {
            anchorOffsets[currentAnim] = this.board.loadPairs("sh" + currentAnim + ".dat");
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
        ammo = 3;
        // timerLimit also serves as the starting health copied in reset.
        timerLimit = 200;
        lifetime = 100;
        comboTimer = 0;
        counter = 0;
    }

    /**
     * Puts the fighter back at its starting spot and resets its state. Because it reads
     * board.view, the view's track length and screen height must be set first.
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
                this.baseX = board.view.trackLength / 2 - 120 - width;
                this.facingLeft = false;
                break;
            case 1:
                this.baseX = board.view.trackLength / 2 + 120;
                this.facingLeft = true;
                break;
        }
        // The short cast truncates the value to 16 bits before it is stored back in the int.
        this.baseY = (short) (board.view.screenHeight - 45);
        this.state = 0;
        this.nextState = this.state;
        this.health = timerLimit;
        this.dashCount = 10;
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
                // After ten ticks it returns to state 0 and sets comboTimer to 3.
                if (frameIndex >= 10) {
                    setAction((byte) 0);
                    comboTimer = 3;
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
                    board.addEffect(baseX + width / 2 + (facingLeft ? -15 : 15) - 8,
                            baseY, facingLeft ? 0 : 1, 0, 16, 16, 15, 3, side == 0 ? board.leftEffects : board.rightEffects, 0);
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
                    board.addEffect(baseX, baseY, facingLeft ? 0 : 1, 20, 52, 36, 30, 0, side == 0 ? board.leftEffects : board.rightEffects, 0);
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
                    if (GameScreen.isFlagSet(52) || GameScreen.isFlagSet(-3)) {
                        setAction((byte) 1);
                        velocityX = -speed;
                    } else if (GameScreen.isFlagSet(54) || GameScreen.isFlagSet(-4)) {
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
                if (collidesWith(this.board.fighters[1 - this.side])) {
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
                    board.addSpark(baseX + width / 2 + (facingLeft ? -83 : 83) - 12,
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
        if (guardCode9 != (hashString(strings[9]) - checkBase)) {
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
                    comboTimer = 3;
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
                        board.addSpark(baseX + width / 2 + (facingLeft ? -20 : 20) - 19,
                                baseY + 2, 4, facingLeft ? 1 : 0);
                        board.addEffect(baseX + width / 2 + (facingLeft ? -20 : 20) - 12,
                                baseY, facingLeft ? 0 : 1, 0, 24, 144, 20, 1, side == 0 ? board.leftEffects : board.rightEffects, 0);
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
                    board.addEffect(baseX + width / 2 + (facingLeft ? -36 : 36) - 31,
                            baseY - 22, facingLeft ? 0 : 1, 20, 62, 33, 30, 4, side == 0 ? board.leftEffects : board.rightEffects, 0);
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
                    if (GameScreen.isFlagSet(52) || GameScreen.isFlagSet(-3)) {
                        setAction((byte) 1);
                        velocityX = -speed;
                    } else if (GameScreen.isFlagSet(54) || GameScreen.isFlagSet(-4)) {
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
                if (collidesWith(this.board.fighters[1 - this.side])) {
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
                    comboTimer = 3;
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
                    board.addEffect(baseX + width / 2 - 30 - 22,
                            baseY, facingLeft ? 0 : 1, 0, 44, 20, 40, 5, side == 0 ? board.leftEffects : board.rightEffects, 0);
                    board.addEffect(baseX + width / 2 + 30 - 22,
                            baseY, facingLeft ? 0 : 1, 0, 44, 20, 40, 5, side == 0 ? board.leftEffects : board.rightEffects, 0);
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
                    if (GameScreen.isFlagSet(52) || GameScreen.isFlagSet(-3)) {
                        setAction((byte) 1);
                        velocityX = -speed;
                    } else if (GameScreen.isFlagSet(54) || GameScreen.isFlagSet(-4)) {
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
                if (collidesWith(this.board.fighters[1 - this.side])) {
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
                  if (GameScreen.isFlagSet(52) || GameScreen.isFlagSet(-3)) {
                     this.setAction((byte)1);
                     this.velocityX = -this.speed;
                  } else if (GameScreen.isFlagSet(54) || GameScreen.isFlagSet(-4)) {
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
                  if (GameScreen.isFlagSet(52) || GameScreen.isFlagSet(-3)) {
                     this.setAction((byte)1);
                     this.velocityX = -this.speed;
                  } else if (GameScreen.isFlagSet(54) || GameScreen.isFlagSet(-4)) {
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
         if (SpriteRenderer.intersects(this.baseX, this.baseY, this.width, this.height, opponent.baseX, opponent.baseY, opponent.width, opponent.height)) {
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
            GameScreen.sound.playSound(3);
         } else if (this.state == 5) {
            this.velocityX = 0;
            this.velocityY = 0;
            // Later floor ticks in state 5 only zero the velocity; health is checked on that first
            // state 5 landing, and at 0 or below the fighter stays in state 6.
            if (!this.active) {
               this.active = true;
               FightManager.addSpark(this.baseX + this.width / 2 - 22, this.baseY, 1, 0);
               GameScreen.sound.playSound(3);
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
         GameScreen.sound.playSound(3);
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
            if (GameScreen.isFlagSet(53) || GameScreen.isFlagSet(-5)) {
               this.cycleState();
            } else if (GameScreen.isFlagSet(52) || GameScreen.isFlagSet(-3)) {
               if (this.grounded != 2) {
                  this.setAction((byte)1);
                  this.velocityX = -this.speed;
               }
            } else if ((GameScreen.isFlagSet(54) || GameScreen.isFlagSet(-4)) && this.hurtFlag != 2) {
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

    /**
     * Shadow first, then body tiles, then frame-specific effects on top. Shadow x, facing right:
     * baseX 100, anchor offset 10, size 30 gives leftX 90 and circleX 105. Facing left with width
     * 40 gives leftX 100+40+10-30 = 120 and circleX 135. circleY is fixed at the ground line
     * however high the fighter is; drawCircle handles height by shrinking the ellipse.
     */
    public void drawOverlays() {
        if (guardCode9 != hashString(strings[9]) - checkBase) {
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
        if (checkValue18 != hashString(strings[18]) - checkBase) {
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
        if (guardCode12 != hashString(strings[12]) - checkBase) {
            return;
        }
        SpriteRenderer.drawPart(46, screenX - sparkOffsets[resetFlag][mirror ? 1 : 0], screenY
                + sparkOffsets[resetFlag][3], sparkFrames[resetFlag], 36,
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
        if (checkValue7 != hashString(strings[7]) - checkBase) {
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
        if (checkValue16 != hashString(strings[16]) - checkBase) {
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
                bannerImagesB[iconArray[iconIdx]], 36, (byte) 0, drawId);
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
        if (checkValue6 != hashString(strings[6]) - checkBase) {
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
    public void handleKey(int keyCode) {
        if (checkValue19 != hashString(strings[19]) - checkBase) {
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
                        if (GameScreen.isFlagSet(52)
                                || GameScreen.isFlagSet(-3)) {
                            savedX = -speed;
                        } else if (GameScreen.isFlagSet(54)
                                || GameScreen.isFlagSet(-4)) {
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
        if (guardCode9 != hashString(strings[9]) - checkBase) {
            return;
        }
        velocityX = 0;
        attackTimer = 0;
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
        if (checkValue1 != hashString(strings[1]) - checkBase) {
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
                GameScreen.sound.playSound(1);
            } else {
                GameScreen.sound.playSound(0);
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
            GameScreen.sound.playSound(0);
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
        if (guardCode9 != hashString(strings[9]) - checkBase) {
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
        if (checkValue0 != hashString(strings[0]) - checkBase) {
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
        box = getSpriteRect(currentAnim, frame);
        // Example: baseX 100 and offsetLeft 12, facing right, give drawX 88.
        drawX = baseX - (facingLeft ? offsetRight : offsetLeft);
        drawY = baseY + drawOffsetY;
    }

    public void resetAction() {
        if (checkValue19 != hashString(strings[19]) - checkBase) {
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
        if (checkValue3 != hashString(strings[3]) - checkBase) {
            return;
        }
        offsetLeft = frameRects[currentAnim][frameNumber][0];
        offsetRight = frameRects[currentAnim][frameNumber][1];
        frameWidth = frameRects[currentAnim][frameNumber][2];
        drawOffsetY = frameRects[currentAnim][frameNumber][3];
    }

    public void drawTiles(int screenX, int screenY, int frameNumber) {
        if (guardCode13 != hashString(strings[13]) - checkBase) {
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
            int partIndex = SpriteRenderer.toUnsigned(frameData[currentAnim][frameNumber][j]);
            // The part index and source region are read unsigned, so values up to 255 are usable.
            SpriteRenderer.drawRegion(imageId, screenX
                            + frameData[currentAnim][frameNumber][j + (facingLeft ? 3 : 1)],
                    screenY + frameData[currentAnim][frameNumber][j + 2],
                    SpriteRenderer.toUnsigned(partImages[currentAnim][partIndex][0]), SpriteRenderer.toUnsigned(partImages[currentAnim][partIndex][1]), SpriteRenderer
                            .toUnsigned(partImages[currentAnim][partIndex][2]), SpriteRenderer.toUnsigned(partImages[currentAnim][partIndex][3]), 36,
                    (facingLeft) ? flip : frameData[currentAnim][frameNumber][j + 4], 200);
        }
    }

    public void drawCircle(int centerX, int centerY, int shadowWidth, int shadowHeight,
                           int drawId) {
        if (guardCode12 != hashString(strings[12]) - checkBase) {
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
        if (checkValue19 != hashString(strings[19]) - checkBase) {
            return;
        }
        SpriteRenderer.drawPart(77, screenX - effectFrames[markerIndex][0], screenY
                + effectFrames[markerIndex][3], effectTable[markerIndex], 36, (byte) 0,
                drawId);
        // Advances through the five marker images, wrapping back to 0 after 4.
        markerIndex++;
        if (markerIndex >= 5) {
            markerIndex = 0;
        }
    }

    public void setAction(byte action) {
        if (guardCode17 != hashString(strings[17]) - checkBase) {
            return;
        }
        // Only records the request and clears finished; state, frameIndex and velocities change in
        // updateLogic.
        this.nextState = action;
        this.finished = false;
    }

    public boolean collidesWith(GameCanvas other) {
        if (guardCode9 != hashString(strings[9]) - checkBase) {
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
        if (checkValue1 != hashString(strings[1]) - checkBase) {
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
                if (randomBelow(100) < directionTable[FightManager.difficulty][3]
                        && player.playerBox[2] != 0
                        && SpriteRenderer.intersects(box[0] - 5, box[1],
                        box[2] + 10, box[3],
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
                    if (randomBelow(100) < directionTable[FightManager.difficulty][1]) {
                        chooseAction(player);
                        return;
                    }
                    // A random candidate is picked. Move 0 is always used; any other move only
                    // when a roll falls under column 2, else chooseAction decides. Example: column
                    // 2 at 30 accepts rolls 0 to 29.
                    byte bestMove = choices[randomBelow(choices.length)];
                    if (bestMove != 0) {
                        if (randomBelow(100) < directionTable[FightManager.difficulty][2]) {
                            useMove(bestMove);
                        } else {
                            chooseAction(player);
                        }
                    } else {
                        useMove(bestMove);
                    }
                }
                break;

            case 2:
                // In state 2 a fixed reference frame per character is tested against the player's
                // attack box.
                byte[] convert = new byte[] {22, 13, 14, 12, 8};
                short[] sb = this.getFrameRect(currentAnim, convert[currentAnim]);
                // Pressing key 53 through handleKey starts action 12 only if guardHeld is still
                // false.
                if (SpriteRenderer.intersects(sb[0], sb[1], sb[2], sb[3],
                        player.box[0], player.box[1], player.box[2],
                        player.box[3])
                        && randomBelow(100) < directionTable[FightManager.difficulty][0]) {
                    handleKey(53);
                }
                break;

            default:
                break;
        }
    }

	public byte[] findOverlaps(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue1 != hashString(strings[1]) - checkBase) {return null;}
		final byte[] hits = new byte[4];
		int count = 0;
		for (int i = 0; i < frameRects2[currentAnim].length; ++i) {
			if (SpriteRenderer.intersects(facingLeft ? (baseX + width - frameRects2[currentAnim][i][0] - frameRects2[currentAnim][i][2]) : (baseX + frameRects2[currentAnim][i][0]), baseY + frameRects2[currentAnim][i][1], frameRects2[currentAnim][i][2], frameRects2[currentAnim][i][3], gameCanvas.box[0], gameCanvas.box[1], gameCanvas.box[2], gameCanvas.box[3]) && (i == 0 || ammo > 0)) {hits[count] = (byte)i;
			++count;}
		}
		if (count > 0) {
			final byte[] result = new byte[count];
			for (int j = 0; j < count; ++j) {result[j] = hits[j];}
			return result;
		}
		return null;
	}

	public void startStanding() {
		if (GameCanvas.checkValue0 != hashString(strings[0]) - checkBase) {return;}
		setAction((byte)0);
		velocityX = 0;
	}

	public void useMove(final int move) {
		if (GameCanvas.checkValue19 != hashString(strings[19]) - checkBase) {return;}
		switch (move) {
		case 0: {
			cycleState();
			break;
		}
		case 1: {
			handleKey(55);
			break;
		}
		case 2: {
			handleKey(56);
			break;
		}
		case 3: {
			handleKey(57);
			break;
		}
		}
	}

	public void resetMotion() {
		if (GameCanvas.checkValue18 != hashString(strings[18]) - checkBase) {return;}
		setAction((byte)11);
		velocityX = 0;
		velocityY = 0;
	}

	public void chooseAction(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue6 != hashString(strings[6]) - checkBase) {return;}
		switch (state) {
		case 0:
		case 1: {
			velocityY = (velocityX = 0);
			final int roll = randomBelow(100);
			if (roll < 10) {
				startStanding();
			} else if (roll < 40) {
				chase(gameCanvas);
			} else {
				patrol(gameCanvas);
			}
			actionTimer = 5;
		}
		}
	}

	public void patrol(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue5 != hashString(strings[5]) - checkBase) {return;}
		final int roll = randomBelow(100);
		if (roll < 60) {
			setAction((byte)1);
			velocityX = (reversed ? speed : (-speed));
		}
		else if (roll < 80) {
			setAction((byte)13);
			velocityX = 2 * (reversed ? speed : (-speed));
		}
		else {
			handleKey(!reversed ? 49 : 51);
		}
	}

	public void chase(final GameCanvas gameCanvas) {
		if (GameCanvas.checkValue18 != hashString(strings[18]) - checkBase) {return;}
		final int roll = randomBelow(100);
		if (roll < 60) {
			setAction((byte)1);
			velocityX = (reversed ? (-speed) : speed);
		}
		else if (roll < 80) {
			setAction((byte)14);
			velocityX = 2 * (reversed ? (-speed) : speed);
		}
		else {
			handleKey(reversed ? 49 : 51);
		}
	}

	public static int randomBelow(final int bound) {
		if (GameCanvas.checkValue14 != hashString(strings[14]) - checkBase) {return 0;}
		return (FightManager.random.nextInt() >>> 1) % bound;
	}

	public short[] getFrameRect(final int part, final int frame) {
		if (GameCanvas.checkValue16 != hashString(strings[16]) - checkBase) {return null;}
		short[] rect = {
			0, 0, 0, 0
		};
		switch (part) {
		case 0: {
			switch (frame) {
			case 20: {
				rect = new short[] { 28, 0, 55, 43 };
				break;
			}
			case 22: {
				rect = new short[] { 0, -18, 57, 42 };
				break;
			}
			case 15: {
				rect = new short[] { 9, -18, 55, 42 };
				break;
			}
			case 9: {
				rect = new short[] { 20, -21, 83, 7 };
				break;
			}
			case 42:
			case 43: {
				rect = new short[] { -32, 0, 77, 46 };
				break;
			}
			}
			break;
		}
		case 1: {
			switch (frame) {
			case 17: {
				rect = new short[] { 20, -12, 37, 41 };
				break;
			}
			case 37: {
				rect = new short[] { 0, 0, 45, 42 };
				break;
			}
			case 32:
			case 33:
			case 34:
			case 35: {
				rect = new short[] { -29, -12, 78, 22 };
				break;
			}
			case 21: {
				rect = new short[] { 20, -6, 36, 43 };
				break;
			}
			case 13: {
				rect = new short[] { 20, -18, 35, 17 };
				break;
			}
			}
			break;
		}
		case 2: {
			switch (frame) {
			case 35: {
				rect = new short[] { 0, -26, 46, 36 };
				break;
			}
			case 21: {
				rect = new short[] { 20, -22, 58, 10 };
				break;
			}
			case 14: {
				rect = new short[] { 20, 0, 41, 53 };
				break;
			}
			case 8: {
				rect = new short[] { 20, -14, 46, 15 };
				break;
			}
			case 10: {
				if (state == 10) {
					rect = new short[] { 20, -24, 46, 8 };
				}
				break;
			}
			}
			break;
		}
		case 3: {
			switch (frame) {
			case 33: {
				rect = new short[] { -16, 0, 16, 31 };
				break;
			}
			case 32: {
				rect = new short[] { -6, -30, 38, 17 };
				break;
			}
			case 31: {
				rect = new short[] { 18, -5, 21, 40 };
				break;
			}
			case 28: {
				rect = new short[] { 18, -13, 54, 16 };
				break;
			}
			case 25: {
				rect = new short[] { 18, -14, 36, 19 };
				break;
			}
			case 12: {
				rect = new short[] { 18, -13, 31, 17 };
				break;
			}
			}
			break;
		}
		case 4: {
			switch (frame) {
			case 23:
			case 24:
			case 25:
			case 26: {
				rect = new short[] { -34, 0, 68, 68 };
				break;
			}
			case 18: {
				rect = new short[] { 20, 0, 40, 44 };
				break;
			}
			case 11: {
				rect = new short[] { 20, -9, 29, 39 };
				break;
			}
			case 8: {
				rect = new short[] { 20, -15, 24, 53 };
				break;
			}
			}
			break;
		}
		}
		// Mirror the box horizontally when facing left.
		return new short[] { (short)(facingLeft ? (baseX + width - rect[0] - rect[2]) : (baseX + rect[0])), (short)(baseY + rect[1]), rect[2], rect[3] };
	}

	public short[] getSpriteRect(final int anim, final int frame) {
		if (GameCanvas.checkValue15 != hashString(strings[15]) - checkBase) {return null;}
		final byte[] rect = bodyFrames[anim][frame];
		return new short[] { (short)(facingLeft ? (baseX + width - rect[0] - rect[2]) : (baseX + rect[0])), (short)(baseY + rect[1]), (short)rect[2], (short)rect[3] };
	}

	public void startEffect(final int effectX, final int effectY, final int effectType) {
		if (GameCanvas.checkValue3 != hashString(strings[3]) - checkBase) {return;}
		effectActive = true;
		this.effectX = effectX;
		this.effectY = effectY;
		effectFrame = 0;
		this.effectType = effectType;
	}

	public void drawEffect(final int layer) {
		if (GameCanvas.checkValue19 != hashString(strings[19]) - checkBase) {return;}
		if (!effectActive) {return;}
		SpriteRenderer.draw((byte)1, 0, Scene.screenHeight - 45 - 26, 400, 3, true, 36, 16777215, layer);
		SpriteRenderer.drawPart(30, effectX - effectOffsets[effectFrame][(effectType == 0) ? 1 : 0], effectY + effectOffsets[effectFrame][3], alphaTable[effectFrame], 36, (effectType == 0) ? ((byte)1) : ((byte)0), layer);
		if (++effectFrame >= 3) {
			effectFrame = 0;
			effectActive = false;
		}
	}

	public void drawIcon(final int x, final int y, final int index, final int layer, final boolean flip) {
		if (GameCanvas.checkValue18 != hashString(strings[18]) - checkBase) {return;}
		SpriteRenderer.drawPart(80, x, y, images[index], 36, flip ? ((byte)1) : ((byte)0), layer);
	}

	public void drawFrameParts(final int x, final int y, final int frame, final int direction) {
		if (GameCanvas.checkValue7 != hashString(strings[7]) - checkBase) {return;}
		// Each part takes 5 bytes: part index, x offset, y offset, mirrored x offset, transform.
		for (int i = 0; i < frameData[currentAnim][frame].length; i += 5) {
			final byte flipped = (byte)(frameData[currentAnim][frame][i + 4] ^ 0x1);
			final int part = SpriteRenderer.toUnsigned(frameData[currentAnim][frame][i]);
			SpriteRenderer.drawRegion(imageId, x + frameData[currentAnim][frame][i + ((direction == 0) ? 3 : 1)], y + frameData[currentAnim][frame][i + 2], SpriteRenderer.toUnsigned(partImages[currentAnim][part][0]), SpriteRenderer.toUnsigned(partImages[currentAnim][part][1]), SpriteRenderer.toUnsigned(partImages[currentAnim][part][2]), SpriteRenderer.toUnsigned(partImages[currentAnim][part][3]), 36, (direction == 0) ? flipped : frameData[currentAnim][frame][i + 4], 200);
		}
	}

	private void drawTimerBar(final int x, final int y, final int layer) {
		if (GameCanvas.checkValue7 != hashString(strings[7]) - checkBase) {return;}
		SpriteRenderer.drawRegion(10, x, y - height, 0, 19 * (GameMIDlet.frameCount % 3), 35, 19, 36, (byte)0, layer);
	}

	// RC4 key schedule.
	private void initRc4(final byte[] key) {
		for (int i = 0; i < 256; ++i) {rc4State[i] = (byte)i;}
		int swapIndex = 0;
		for (int j = 0; j < 256; ++j) {
			swapIndex = (swapIndex + rc4State[j] + key[j % key.length]) & 0xFF;
			final byte temp = rc4State[j];
			rc4State[j] = rc4State[swapIndex];
			rc4State[swapIndex] = temp;
		}
		rc4Pos = 0;
		rc4J = 0;
	}

	// Multiplicative hash over the bytes, last to first.
	private static final int hashString(final String s) {
		final byte[] bytes = s.getBytes();
		int hash = 147;
		try {
			for (int i = bytes.length; i > 0; hash = hash * 147 ^ bytes[i]) {--i;}
		}
		catch (Exception ex) {}
		return hash;
	}

	public static long currentTime() {
		return (dataIndex >= 1) ? System.currentTimeMillis() : 0L;
	}

	public static InputStream openResource(final Class clazz, String path) {
		if (dataIndex >= 1) {
			if (clazz != null) {
				return clazz.getResourceAsStream(path);
			}
			if (!path.startsWith("/")) {
				path = new StringBuffer().append("/").append(path).toString();
			}
			return "".getClass().getResourceAsStream(path);
		}
		return null;
	}

	private String decodeString(String text) {
		final char[] chars = new char[text.length()];
		text.getChars(0, text.length(), chars, 0);
		int mask = (char)0;
		for (int i = 0; i < chars.length; ++i) {chars[i] = (char)(chars[i] - '\u0001' ^ mask++);}
		text = new String(chars);
		return text;
	}

	private void rc4Crypt(final byte[] input, final int inOffset, final byte[] output, final int outOffset, final int length) {
		int rc4Pos = this.rc4Pos;
		int rc4J = this.rc4J;
		for (int i = 0; i < length; ++i) {
			rc4Pos = (rc4Pos + 1 & 0xFF);
			rc4J = (rc4J + rc4State[rc4Pos] & 0xFF);
			final byte temp = rc4State[rc4Pos];
			rc4State[rc4Pos] = rc4State[rc4J];
			rc4State[rc4J] = temp;
			output[outOffset + i] = (byte)(input[inOffset + i] ^ rc4State[(rc4State[rc4Pos] + rc4State[rc4J] & 0xFF)]);
		}
		this.rc4Pos = rc4Pos;
		this.rc4J = rc4J;
	}

	// SHA-1 initial state.
	private final void initSha1State() {
		digestH0 = 1732584193;
		digestH1 = -271733879;
		digestH2 = -1732584194;
		digestH3 = 271733878;
		digestH4 = 0;
		digestLength = 0L;
		bufferLength = 0;
		digestH4 = -1009589776;
		digestBuffer = new byte[64];
		schedule = new int[80];
	}

	private static void writeIntBigEndian(final byte[] buffer, final int offset, final int value) {
		buffer[offset] = (byte)(value >>> 24);
		buffer[offset + 1] = (byte)(value >>> 16);
		buffer[offset + 2] = (byte)(value >>> 8);
		buffer[offset + 3] = (byte)value;
	}

	// Compresses one 64-byte block into the SHA-1 state.
	private void processSha1Block(final byte[] block, int offset) {
		final int[] words = schedule;
		int w;
		for (w = 0; w < 16; ++w, offset += 4) {
			words[w] = (block[offset] << 24 | ((block[offset + 1] & 0xFF) << 16) | ((block[offset + 2] & 0xFF) << 8) | (block[offset + 3] & 0xFF));
		}
		for (int i = 16; i < 80; ++i) {
			final int mixed = words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16];
			words[i] = (mixed << 1 | mixed >>> 31);
		}
		int h0 = this.digestH0;
		int h1 = this.digestH1;
		int h2 = this.digestH2;
		int h3 = this.digestH3;
		int h4 = this.digestH4;
		int round;
		for (round = 0; round < 20; ++round) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 & h2 | ~h1 & h3) + h4 + words[round] + 1518500249;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
		}
		while (round < 40) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 ^ h2 ^ h3) + h4 + words[round] + 1859775393;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
			++round;
		}
		while (round < 60) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 & h2 | h1 & h3 | h2 & h3) + h4 + words[round] - 1894007588;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
			++round;
		}
		while (round < 80) {
			final int temp = (h0 << 5 | h0 >>> 27) + (h1 ^ h2 ^ h3) + h4 + words[round] - 899497514;
			h4 = h3;
			h3 = h2;
			h2 = (h1 << 30 | h1 >>> 2);
			h1 = h0;
			h0 = temp;
			++round;
		}
		this.digestH0 += h0;
		this.digestH1 += h1;
		this.digestH2 += h2;
		this.digestH3 += h3;
		this.digestH4 += h4;
		digestLength += 512L;
	}

	// Pads the pending data, then writes the 20-byte digest.
	private final void finishDigest(final byte[] out, final int offset) {
		final byte[] buffer = this.digestBuffer;
		if (buffer != null) {
			int pos = bufferLength;
			final long bitLength = digestLength + (pos << 3);
			buffer[pos++] = -128;
			if (pos > 56) {
				while (pos < 64) {buffer[pos++] = 0;}
				processSha1Block(buffer, 0);
				pos = 0;
			}
			while (pos < 56) {buffer[pos++] = 0;}
			writeIntBigEndian(buffer, 56, (int)(bitLength >> 32));
			writeIntBigEndian(buffer, 60, (int)bitLength);
			processSha1Block(buffer, 0);
			this.digestBuffer = null;
			schedule = null;
		}
		writeIntBigEndian(out, offset, digestH0);
		writeIntBigEndian(out, offset + 4, digestH1);
		writeIntBigEndian(out, offset + 8, digestH2);
		writeIntBigEndian(out, offset + 12, digestH3);
		writeIntBigEndian(out, offset + 16, digestH4);
	}

	private final byte[] digest() {
		final byte[] out = new byte[20];
		finishDigest(out, 0);
		return out;
	}

	private final void updateDigest(final byte[] input, int offset, int length) {
		if (bufferLength > 0) {
			final int space = 64 - bufferLength;
			if (length >= space) {
				System.arraycopy(input, offset, digestBuffer, bufferLength, space);
				processSha1Block(digestBuffer, 0);
				bufferLength = 0;
				offset += space;
				length -= space;
			}
		}
		for (; length >= 64; length -= 64, offset += 64) {processSha1Block(input, offset);}
		System.arraycopy(input, offset, digestBuffer, bufferLength, length);
		bufferLength += length;
	}

	public static Displayable getCurrentDisplayable() {
		return (Display.getDisplay(midlet).getCurrent() == null) ? null : ((dataIndex < 1) ? null : Display.getDisplay(midlet).getCurrent());
	}

	private void enableRuntime() {
		++dataIndex;
	}

	private static int readIntBigEndian(final byte[] buffer, final int offset) {
		return (buffer[offset] & 0xFF) << 24 | ((buffer[offset + 1] & 0xFF) << 16) | ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
	}

	// Decrypts the packed blob with RC4 keyed by SHA-1(header, key) and verifies its SHA-1 trailer.
	private byte[] unpackData(final byte[] key, final byte[] packed) {
		final int length = packed.length;
		if (length < 36 || packed[0] != magicByte) {throw new IllegalArgumentException();}
		initSha1State();
		updateDigest(packed, 1, 7);
		updateDigest(key, 0, key.length);
		initRc4(digest());
		final byte[] decrypted = new byte[length - 8];
		rc4Crypt(packed, 8, decrypted, 0, length - 8);
		initSha1State();
		updateDigest(packed, 0, 8);
		updateDigest(decrypted, 0, length - 28);
		final byte[] hash = digest();
		for (int i = 0; i < 20; ++i) {if (hash[i] != decrypted[length - 28 + i]) {throw new IllegalArgumentException();}}
		final int size = readIntBigEndian(decrypted, 0);
		final int marker = readIntBigEndian(decrypted, 4);
		final byte[] result = new byte[size];
		if (marker != -1) {throw new IllegalArgumentException();}
		System.arraycopy(decrypted, 8, result, 0, length - 36);
		return result;
	}

	private byte[] loadPackedData() {
		try {
			final byte[] key = new byte[16];
			System.arraycopy(decodeString("285777f5").getBytes(), 0, key, 0, 8);
			System.arraycopy(decodeString(":e47fd34").getBytes(), 0, key, 8, 8);
			return unpackData(key, data);
		}
		catch (Exception ex) {
			return null;
		}
	}

	private void loadResources() {
		try {
			data = loadPackedData();
			int offset = 0;
			for (int i = 0; i < strings.length; ++i) {
				strings[i] = new StringBuffer().append("").append((data[offset] & 0xFF) << 24 | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF)).toString();
				offset += 4;
			}
			splashImage = Image.createImage(data, 80, data.length - 80);
			data = null;
			if (splashImage == null) {midlet.notifyDestroyed();}
		}
		catch (Exception ex) {
			data = null;
			midlet.notifyDestroyed();
		}
	}

	public void initGame() throws Exception {
		((GameMIDlet)midlet).initGame();
		((GameMIDlet)midlet).showCanvas();
	}

	private void tick() {}

	public GameCanvas(final MIDlet midlet, final int first, final int second, final int third) {
		decodeCount = 0;
		frameDelay = 64;
		totalDuration = 2048L;
		checkBase = 0L;
		GameCanvas.midlet = midlet;
		loadResources();
		Display.getDisplay(GameCanvas.midlet).setCurrent(this);
	}

	public void run() {
		while (checkBase < totalDuration) {
			if (isShown()) {
				final long currentTimeMillis = System.currentTimeMillis();
				tick();
				repaint();
				serviceRepaints();
				final int elapsed = (int)(System.currentTimeMillis() - currentTimeMillis);
				if (elapsed < frameDelay) {
					try {
						Thread.sleep(frameDelay - elapsed);
					}
					catch (Exception ex) {}
					checkBase += frameDelay;
				} else {
					checkBase += frameDelay;
				}
			}
		}
		enableRuntime();
		try {
			initGame();
		}
		catch (Exception ex2) {ex2.printStackTrace();}
	}

	public void startThread() {
		new Thread(this).start();
	}

	public void paint(final Graphics graphics) {
		if (dataIndex < 1) {
			if (decodeCount < 20) {
				strings[decodeCount] = decodeString(strings[decodeCount]);
				++decodeCount;
			}
			graphics.setColor(0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setColor(16777215);
			if (splashImage != null) {
				graphics.drawImage(splashImage, getWidth() / 2, getHeight() / 2, 3);
			}
			return;
		}
	}

	public static boolean isCheck0Failed() {
		return checkValue1 != hashString(strings[1]) - checkBase;
	}

	public static boolean isCheck1Failed() {
		return checkValue2 != hashString(strings[2]) - checkBase;
	}

	public static boolean isCheck2Failed() {
		return checkValue4 != hashString(strings[4]) - checkBase;
	}
}
