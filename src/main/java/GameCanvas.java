/*
 * Declares a MIDP screen class that here holds only state: numbered byte constants, per-instance
 * position, timer and stat fields, and static multi-dimensional tables shared by every instance.
 * Private fields at the end hold a 256-byte table with two indices, a five-word digest state with
 * a length and buffer, and a block of fixed numbers. No methods are present, so each field keeps
 * its initializer or the language default (zero, false or null).
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Extending Canvas makes an instance a drawable screen that receives key events, and implementing
 * Runnable lets it serve as the body of a Thread.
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
     * Stays null until assigned; no code here sets it.
     */
    FightManager board;
    byte actionType;
    byte moveDirection;
    int side;
    int baseX;
    int baseY;
    int drawX;
    int drawY;
    int hitTimer2;
    int blinkTimer;
    int blinkPhase;
    public int offsetLeft;
    public int offsetRight;
    public int frameWidth;
    public int drawOffsetY;
    public byte[] frameTable;
    public byte state;
    public byte nextState;
    public int frameIndex;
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
    int timerLimit;
    int lifetime;
    int agility;
    int velocityX;
    int velocityY;
    int wisdom;
    int stamina;
    int savedX;
    int jumpForce;
    int accelX;
    int accelY;
    int centerX;
    int centerY;
    boolean finished;
    short[] playerBox;
    short[] box;
    int lastRoll;
    int hitTimer;
    int ammo;
    int comboTimer;
    int counter;
    int dashCount;
    /**
     * A static constant declared among instance fields; its value, 5, is shared by every instance.
     */
    public static final byte TILE_SIZE = 5;
    /**
     * Static, so one copy serves all instances; each table is null until filled.
     */
    static byte[][][] frameData;
    static byte[][][] frameRects;
    static byte[][][] partImages;
    static byte[][][] bodyFrames;
    static byte[][][] anchorOffsets;
    /**
     * Four package-private values, 0 to 3, distinct only within this group.
     */
    static final byte STATE_IDLE = 0;
    static final byte STATE_ACTIVE = 1;
    static final byte STATE_DONE = 2;
    static final byte STATE_FAIL = 3;
    static short[][][] frameRects2;
    boolean active;
    static short[][] hitBoxes;
    static short[][] levelRects;
    static short[][] rects;
    static short[][] flagImages;
    static byte[][] rowTable;
    static byte[][] colorTable;
    int flashTimer;
    static byte[][] sparkOffsets;
    static byte[][] sparkFrames;
    int resetFlag;
    static byte[][] bannerData;
    static byte[][] bannerImagesA;
    static byte[][] bannerImagesB;
    static byte[][] bannerOffsetsA;
    static byte[][] bannerOffsetsB;
    int bannerFrame;
    boolean guardHeld;
    byte hurtTimer;
    byte grounded;
    byte hurtFlag;
    byte cycleIndex;
    byte attackTimer;
    int counterHits;
    static byte[][] effectTable;
    static byte[][] effectFrames;
    int markerIndex;
    boolean reversed;
    /**
     * Direction values 0 to 3, again overlapping the numbers used by the other constant groups.
     */
    static final byte DIR_NONE = 0;
    static final byte DIR_UP = 1;
    static final byte DIR_DOWN = 2;
    static final byte DIR_LEFT = 3;
    static byte[][] directionTable;
    public int actionTimer;
    public boolean effectActive;
    public int effectX;
    public int effectY;
    public int effectType;
    public int effectFrame;
    byte[][] alphaTable;
    public byte[][] effectOffsets;
    static byte[][] images;
    /**
     * Private and static, so every instance sees the same arrays, both null until assigned.
     */
    private static String[] strings;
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
    private static int dataIndex;
    /**
     * These are static but not final, so any code in the class can reassign them; int and long
     * types alternate down the list.
     */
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
}
