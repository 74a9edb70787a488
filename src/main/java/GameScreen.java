/*
 * Runs the game's screen flow on one full-screen canvas. A static byte currentState chooses which
 * routine paint runs and how keyPressed reacts, and setState switches states while resetting the
 * shared counter, charIndex and pauseReturnState. The counter means different things per state: it
 * is a frame count in animated screens and a cursor or page number in menus. Routines that take no
 * Graphics hand sprites and text to SpriteRenderer, and paint ends by sorting SpriteRenderer.queue
 * by depth and drawing each entry. Key presses also set bits in the static inputFlags mask, which
 * keyReleased clears, and the fight itself is delegated to a FightManager.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One instance is published through the static main field by the constructor. Most screen state is
 * static, so setState, showText and the flag helpers can change it without a reference to that
 * instance.
 */
public final class GameScreen extends Canvas {
    /**
     * These match the 240 by 320 literals that the draw routines use for panel sizes and for
     * centring at x+120 and y+160.
     */
    public static final int SCREEN_WIDTH = 240;
    public static final int SCREEN_HEIGHT = 320;
    /**
     * Size 8 is the MIDP small size, 0 the medium size and 16 the large size; paint selects
     * SMALL_FONT before drawing each frame.
     */
    protected static final Font SMALL_FONT = Font.getFont(0, 0, 8);
    protected static final Font DEFAULT_FONT = Font.getFont(0, 0, 0);
    protected static final Font LARGE_FONT = Font.getFont(0, 0, 16);
    /**
     * keyPressed and flagBit switch on the raw negative literals that these constants name: -1 to
     * -4 for arrows, -5 for fire, -6 and -7 for the soft keys.
     */
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    public static final int KEY_RIGHT = -4;
    public static final int KEY_SOFT_LEFT = -6;
    public static final int KEY_SOFT_RIGHT = -7;
    public static final int KEY_FIRE = -5;
    /**
     * Has the same value -4 as KEY_RIGHT, so both names match the same key code.
     */
    public static final int KEY_NAV_RIGHT = -4;
    /**
     * The digit keys use their character codes, '0' = 48 through '9' = 57, which is the MIDP
     * convention for numeric keys.
     */
    public static final byte KEY_0 = 48;
    public static final byte KEY_1 = 49;
    public static final byte KEY_2 = 50;
    public static final byte KEY_3 = 51;
    public static final byte KEY_4 = 52;
    public static final byte KEY_5 = 53;
    public static final byte KEY_6 = 54;
    public static final byte KEY_7 = 55;
    public static final byte KEY_8 = 56;
    public static final byte KEY_9 = 57;
    /**
     * '*' and '#' have no bit in flagBit and no case in keyPressed.
     */
    public static final byte KEY_STAR = 42;
    public static final byte KEY_POUND = 35;
    /**
     * The three negative states are splash cards shown in the order -3, -2, -1 before the title
     * screen.
     */
    protected static final byte STATE_INTRO_1 = -3;
    protected static final byte STATE_INTRO_2 = -2;
    protected static final byte STATE_INTRO_3 = -1;
    protected static final byte STATE_TITLE = 0;
    protected static final byte STATE_OPENING = 1;
    protected static final byte STATE_MENU = 2;
    protected static final byte STATE_LOADING = 3;
    protected static final byte STATE_SETTINGS = 4;
    protected static final byte STATE_HELP = 5;
    protected static final byte STATE_PLAYING = 7;
    protected static final byte STATE_STORY = 8;
    protected static final byte STATE_PAUSED = 9;
    protected static final byte STATE_CHAR_SELECT = 12;
    protected static final byte STATE_INTRO_CARDS = 13;
    protected static final byte STATE_TEXT_SCROLL = 14;
    protected static final byte STATE_ABOUT = 15;
    protected static final byte STATE_SUBMENU = 16;
    protected static final byte STATE_RESERVED_19 = 19;
    protected static final byte STATE_TRANSITION_OUT = 20;
    protected static final byte STATE_TRANSITION_IN = 21;
    protected static final byte STATE_SOUND_PROMPT = 24;
    protected static final byte STATE_VICTORY = 25;
    protected static final byte STATE_DEFEAT = 26;
    /**
     * The first state is the sound prompt, so the player is asked about sound before any splash
     * card is shown.
     */
    static byte currentState = STATE_SOUND_PROMPT;
    static byte previousState = STATE_SOUND_PROMPT;
    /**
     * setState resets this to 0. Intro cards, title, round, transitions and the opening use it as
     * a frame count. The main menu (0 to 6), the in-game submenu (0 to 3) and help (page number)
     * use it as a cursor.
     */
    static int counter = 0;
    static byte pendingState;
    /**
     * Holds the opponent index each time a fighter pair is chosen.
     */
    static int lastMove = 0;
    /**
     * Copied from the main-menu cursor. 0 gives a fixed opponent order, 1 lets the player pick
     * both slots, and 2 draws a random opponent.
     */
    static byte selectMode = 0;
    FightManager fight;
    static SoundManager sound = new SoundManager();
    static GameScreen main;
    byte canvasWidth = 0;
    byte canvasHeight = 0;
    boolean loaded = false;
    /**
     * Cursor on the character-select screen, kept in 0 to 4 by the navigation keys.
     */
    static int selectedSlot;
    /**
     * Slide-in step of the selected portrait, 0 to 3. Cursor moves and setState reset it so the
     * portrait slides in again.
     */
    static int charIndex = 0;
    /**
     * Entries 0 to 4 are the five slot offsets on the select screen. Entries 5 and 6 place the two
     * sprites that describe the current selection.
     */
    short[][] slotPositions = {{22, 26}, {142, 26}, {83, 54}, {22, 82}, {142, 82}, {13, 171}, {109, 134}};
    /**
     * Frames to wait after the second pick in mode 1 before the round starts. The menu sets it to
     * 3.
     */
    static int countdown;
    /**
     * firstPick and secondPick are -1 while empty; keyPressed fills them in that order.
     */
    static int firstPick;
    static int secondPick;
    int tickCounter = 0;
    int mainMenuIndex = 40;
    /**
     * Offsets of the title-screen pieces. drawTitleCards adds its slide distances to these.
     */
    short[][] mainMenuItems = new short[][]{{67, 9}, {0, 83}, {55, 83}, {117, 76}, {161, 83}, {48, 171}};
    static short[][] logoFrameSizes = new short[][]{{1, 0, 83, 29}, {86, 0, 83, 29}, {24, 29, 125, 42}, {0, 71, 173, 58}};
    /**
     * Settings cursor: 0 is the sound row and 1 is the difficulty row.
     */
    int mainMenuCursor = 0;
    /**
     * Shown seven entries per page. With 18 entries, drawHelp computes (18-1)/7+1 = 3 pages, and
     * the last page holds entries 14 to 17.
     */
    static final String[] HELP_TEXTS = new String[]{"操作说明", "方向键左/数字键4:", "左移", "双击快速左移", "方向键右/数字键6:", "右移", "双击快速右移", "方向键上/数字键2:", "跳跃", "数字键1/数字键3:", "左跳/右跳", "数字键5:攻击", "数字键7:技能1", "数字键8:技能2", "数字键9:技能3", "方向键下:蓄气", "使用技能须消耗1", "格怒气"};
    final int STATE_ALSO;
    /**
     * Recomputed on each drawHelp call and read by keyPressed to bound help paging.
     */
    private int pageCount;
    private static final String[] ABOUT_LINES = new String[]{"示例无线代理发行", "客服电话：", "000-00000000", "客服邮箱：", "support@publisher.example", "开发:示例工作室"};
    static byte pauseReturnState;
    /**
     * Opponent order for mode 0, set by selectMoveOrder; actionIndex is the next entry that
     * playMove takes.
     */
    byte[] actionChoices;
    int actionIndex;
    byte menuPhase;
    /**
     * Two indices 0 to 4, player then opponent. drawRound uses them to choose portrait sprites.
     */
    byte[] selectedPair;
    static final byte SLOT_COUNT = 8;
    static final byte MAX_LEVEL = 2;
    static String pageText;
    /**
     * textScrollTop is the index of the first character on the current page. visibleChars is the
     * end of the revealed text, and drawText grows it by one per frame.
     */
    static int textScrollTop;
    static int visibleChars;
    /**
     * Stored by showText and passed on to drawTitleBar.
     */
    static int charsPerLine;
    /**
     * Set by showNotify. The next paint in the playing state sees it and switches to the paused
     * state.
     */
    boolean showPause;
    public boolean exitPending;
    /**
     * Bitmask of held keys, one bit per key as given by flagBit.
     */
    static int inputFlags;

    /**
     * The fight manager is built and its saved progress loaded here. Any state that paints or
     * reads the fight, such as the select screen's unlock checks, depends on this having run.
     */
    public GameScreen() {
        // 7 is also the value of STATE_PLAYING.
        this.STATE_ALSO = 7;
        this.menuPhase = 0;
        this.exitPending = false;
        this.showPause = false;
        this.setFullScreenMode(true);
        main = this;
        this.fight = new FightManager();
        this.fight.loadProgress();
    }

    /**
     * Because the counter is zeroed, every state's animation or cursor starts from 0. Callers that
     * need another start value set it after this call, as drawTransitionOut does and the main menu
     * does for countdown.
     */
    public static void setState(byte state) {
        counter = 0;
        previousState = currentState;
        currentState = state;
        charIndex = 0;
        pauseReturnState = 0;
        // Entering character select from any state restarts sound 2.
        if (state == STATE_CHAR_SELECT) {
            sound.playSound(2);
        }

    }

    /**
     * Draws the seven main-menu rows, 25 px apart from y+30, each cut from an 18 px tall label
     * strip in sprite 31. The order array swaps strip rows 3 and 4 on screen. keyPressed maps
     * cursor rows 0 to 2 to the select modes, 3 to settings, 4 to help, 5 to about and 6 to exit.
     */
    private void drawSlotMenu(int x, int y, int opacity) {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        this.drawPanel(x, y, opacity);
        byte[] order = new byte[]{0, 1, 2, 4, 3, 5, 6};
        for(int i = 0; i < order.length; ++i) {
            SpriteRenderer.draw(31, x + 120 - 31, y + 30 + 25 * i, 0, 18 * order[i], 62, 18, 20, (byte)0, opacity);
        }

        // The two arrows bracket the row at the counter, and the right one is mirrored with
        // transform 1. With counter 2 both sit at y+81.
        SpriteRenderer.draw(71, x + 120 - 43 - 15, y + 30 + 25 * counter + 1, 20, (byte)0, opacity);
        SpriteRenderer.draw(71, x + 120 + 42, y + 30 + 25 * counter + 1, 20, (byte)1, opacity);
    }

    /**
     * In-game submenu with four rows from y+40. keyPressed maps the counter 0 to 3 to resume,
     * settings, help and return to the main menu.
     */
    private void drawSlotPanel(int x, int y) {
        this.drawPanel(x, y, 3000);
        byte[] order = new byte[]{7, 4, 3, 8};
        for(int i = 0; i < order.length; ++i) {
            SpriteRenderer.draw(31, x + 120 - 31, y + 40 + 25 * i, 0, 18 * order[i], 62, 18, 20, (byte)0, 3000);
        }

        SpriteRenderer.draw(71, x + 120 - 43 - 15, y + 40 + 25 * counter + 1, 20, (byte)0, 3000);
        SpriteRenderer.draw(71, x + 120 + 42, y + 40 + 25 * counter + 1, 20, (byte)1, 3000);
    }

    /**
     * Covers the whole 240 by 320 screen with a filled rectangle of the given RGB colour, given 0
     * as its final argument.
     */
    public void fillScreen(int color) {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        SpriteRenderer.draw((byte)1, 0, 0, 240, 320, true, 20, color, 0);
    }

    /**
     * Shows one splash card on white, centred with anchor 3 (HCENTER|VCENTER). After 15 paints the
     * card advances itself by feeding key code 48 to keyPressed, so a card ends either on any key
     * or after 15 frames.
     */
    private void drawIntroCard(Graphics g, int phase) {
        if (GameCanvas.isCheck0Failed()) {
            return;
        }
        int spriteIndex = 0;
        switch(phase) {
        case STATE_INTRO_1:
            spriteIndex = 32;
            break;
        case STATE_INTRO_2:
            spriteIndex = 74;
            break;
        case STATE_INTRO_3:
            spriteIndex = 9;
        }
        // The counter is set to 0 by setState on each card change, so each card gets its own 15
        // frames.
        if (++counter >= 15) {
            this.keyPressed(48);
        } else {
            this.fillScreen(16777215);
            SpriteRenderer.draw(spriteIndex, 120, 160, 3, (byte)0, 0);
        }

    }

    /**
     * Draws the five slot frames and names, the highlighted slot and the selected fighter's
     * sprites. In mode 1 it also runs the countdown that starts the round.
     */
    private void drawCharSelect(int x, int y) {
        SpriteRenderer.draw(8, x, y, 20, (byte)0, 0);

        int loop;
        for(loop = 0; loop < 5; ++loop) {
            SpriteRenderer.draw(25, x + this.slotPositions[loop][0], y + this.slotPositions[loop][1], 0, 120, 76, 24, 20, (byte)0, 1);
            // The name's source x is 52 when unlocks[loop][0] is 0 and 0 otherwise, so locked
            // slots show the second column of sprite 26.
            SpriteRenderer.draw(26, x + this.slotPositions[loop][0] + 12, y + this.slotPositions[loop][1] + 6, 52 * (this.fight.unlocks[loop][0] == 0 ? 1 : 0), 12 * loop, 52, 12, 20, (byte)0, 2);
        }

        // frameCount % 5 picks one of five 24 px rows, which animates the highlight frame.
        SpriteRenderer.draw(25, x + this.slotPositions[selectedSlot][0], y + this.slotPositions[selectedSlot][1], 0, 24 * (GameMIDlet.frameCount % 5), 76, 24, 20, (byte)0, 1);
        SpriteRenderer.draw(new byte[]{20, 21, 22, 23, 24}[selectedSlot], x + this.slotPositions[5][0], y + this.slotPositions[5][1], 20, (byte)0, 1);
        SpriteRenderer.draw(new byte[]{34, 35, 36, 37, 38}[selectedSlot], x + this.slotPositions[6][0], y + this.slotPositions[6][1], 20, (byte)0, 1);
        // The portrait starts 150 px right of its resting place and moves 50 px per frame as
        // charIndex goes 0 to 3. At 3 its bottom-right corner (anchor 40) is x+240, y+320.
        SpriteRenderer.draw(new byte[]{58, 59, 60, 61, 62}[selectedSlot], x + 240 + 150 - 50 * charIndex, y + 320, 40, (byte)0, 1);
        if (charIndex < 3) {
            ++charIndex;
        }

        if (selectMode == 1) {
            if (firstPick != -1) {
                // Each pick gets one 13 by 10 half of sprite 43: the first half at +15 in the
                // first slot, the second half at +51 in the second slot.
                SpriteRenderer.draw(43, x + this.slotPositions[firstPick][0] + 15, y + this.slotPositions[firstPick][1] + 8, 0, 0, 13, 10, 20, (byte)0, 10);
            }

            if (secondPick != -1) {
                SpriteRenderer.draw(43, x + this.slotPositions[secondPick][0] + 51, y + this.slotPositions[secondPick][1] + 8, 13, 0, 13, 10, 20, (byte)0, 10);
            }

            // The countdown only runs once both picks exist. From 3 it reaches 0 on the third
            // paint, then the pair is recorded with secondPick as the opponent.
            if (secondPick != -1 && countdown > 0) {
                --countdown;
                if (countdown == 0) {
                    SpriteRenderer.sort();
                    selectedPair = new byte[]{(byte)firstPick, (byte)secondPick};
                    lastMove = secondPick;
                    setState(STATE_INTRO_CARDS);
                }
            }
        }

        this.drawSoftKeys("确定", "返回", x, y, 10);
    }

    /**
     * Splits text into chunks of charsPerLine characters, 18 px apart. For example, 20 characters
     * at 8 per line gives 0-8, 8-16 and 16-20. charsPerLine must be positive; with zero, startPos
     * never advances and the loop does not end for non-empty text.
     */
    public static void drawWrappedText(String text, int x, int y, int anchor, int flags, int charsPerLine) {
        int startPos = 0;
        int lineIndex = 0;
        int textLen = text.length();
        int endPos;

        // Always draws at least one line, even for empty text.
        do {
            endPos = Math.min(startPos + charsPerLine, textLen);
            String line = text.substring(startPos, endPos);
            SpriteRenderer.draw((byte)4, line, x, y + 18 * lineIndex, 20, anchor, flags);
            startPos = endPos;
            ++lineIndex;
        } while(endPos < textLen);

    }

    /**
     * Builds the title screen from pieces that slide in from off-screen as the counter rises.
     * advance is capped at 8, so piece 0 drops 20 px per frame from 160 px above its place. With
     * advance 4 it sits 80 px high.
     */
    public void drawTitleCards(int x, int y, int opacity) {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        SpriteRenderer.draw(40, x, y, 20, (byte)0, opacity);
        int advance = Math.min(counter, 8);
        SpriteRenderer.draw(61, x + this.mainMenuItems[0][0], y + this.mainMenuItems[0][1] - 160 + 20 * advance, 20, (byte)0, opacity);
        SpriteRenderer.draw(59, x + this.mainMenuItems[4][0] + 80 - 10 * advance, y + this.mainMenuItems[4][1], 20, (byte)0, opacity);
        SpriteRenderer.draw(58, x + this.mainMenuItems[1][0] - 80 + 10 * advance, y + this.mainMenuItems[1][1], 20, (byte)0, opacity);
        // This piece moves diagonally, 15 px left and 20 px up per frame, arriving after eight
        // frames.
        SpriteRenderer.draw(62, x + this.mainMenuItems[3][0] + 120 - 15 * advance, y + this.mainMenuItems[3][1] + 160 - 20 * advance, 20, (byte)1, opacity);
        SpriteRenderer.draw(60, x + this.mainMenuItems[2][0] - 80 + 10 * advance, y + this.mainMenuItems[2][1] + 160 - 20 * advance, 20, (byte)0, opacity);
        // From frame 10 sprite 41 slides in from 150 px right in three 50 px steps.
        if (counter >= 10) {
            advance = Math.min(counter - 10, 3);
            SpriteRenderer.draw(41, x + this.mainMenuItems[5][0] + 150 - 50 * advance, y + this.mainMenuItems[5][1], 20, (byte)0, opacity);
        }

        // frameCount % 4 / 2 is 0 for two frames out of four, so the prompt blinks. It appears at
        // frame 15, the same threshold keyPressed uses before leaving the title.
        if (counter >= 15 && GameMIDlet.frameCount % 4 / 2 == 0) {
            SpriteRenderer.draw((byte)4, "按任意键继续", x + 120, y + 270, 17, 0, opacity);
        }

        // Capping at 40 keeps the counter from growing while the title waits for a key.
        if (counter < 40) {
            ++counter;
        }

    }

    /**
     * Dispatches on currentState, then draws whatever the chosen routine queued. In the translated
     * states, the negated view offset and the offset passed as x and y cancel out, so those
     * screens stay fixed to the display wherever the fight view has moved.
     */
    protected void paint(Graphics g) {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        g.setFont(SMALL_FONT);
        switch(currentState) {
        case STATE_INTRO_1:
            this.drawIntroCard(g, STATE_INTRO_1);
            break;
        case STATE_INTRO_2:
            this.drawIntroCard(g, STATE_INTRO_2);
            break;
        case STATE_INTRO_3:
            this.drawIntroCard(g, STATE_INTRO_3);
            break;
        case STATE_TITLE:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawTitleCards(FightManager.view.position, FightManager.view.offset, 10);
            break;
        case STATE_OPENING:
            this.drawIntroStep();
            break;
        case STATE_MENU:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawSlotMenu(FightManager.view.position, FightManager.view.offset, 0);
            break;
        case STATE_SETTINGS:
            this.drawSettings(g, 0, 0);
            break;
        case STATE_HELP:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawHelp(g, FightManager.view.position, FightManager.view.offset);
            break;
        // Game logic advances inside paint, once per repaint, before the fight is drawn. A pending
        // showPause then sends the next frame to the paused state.
        case STATE_PLAYING:
            this.fight.update();
            this.fight.paint(g);
            if (this.showPause) {
                setState(STATE_PAUSED);
            }
            break;
        case STATE_STORY:
            this.clearScreen();
            break;
        case STATE_PAUSED:
            // 16777215 is 0xFFFFFF (white) and anchor 17 is TOP|HCENTER. Clearing showPause here
            // means one paused frame consumes the request.
            SpriteRenderer.draw((byte)4, "暂停", 120, 160, 17, 16777215, 100);
            this.showPause = false;
            break;
        case STATE_CHAR_SELECT:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawCharSelect(FightManager.view.position, FightManager.view.offset);
            break;
        case STATE_INTRO_CARDS:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawRound(FightManager.view.position, FightManager.view.offset);
            break;
        case STATE_TEXT_SCROLL:
            this.drawText(0, 320);
            break;
        case STATE_ABOUT:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawAbout(g, FightManager.view.position, FightManager.view.offset);
            break;
        // The submenu and transition-out states paint the fight without calling update, so the
        // fight stays frozen behind the overlay.
        case STATE_SUBMENU:
            this.fight.paint(g);
            this.drawSlotPanel(FightManager.view.position, FightManager.view.offset);
            break;
        case STATE_TRANSITION_OUT:
            this.fight.paint(g);
            this.drawTransitionOut();
            break;
        case STATE_TRANSITION_IN:
            this.drawTransitionIn();
            break;
        case STATE_SOUND_PROMPT:
            this.drawSoundPrompt();
            break;
        case STATE_VICTORY:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawVictory(FightManager.view.position, FightManager.view.offset);
            break;
        case STATE_DEFEAT:
            g.translate(-FightManager.view.position, -FightManager.view.offset);
            this.drawDefeat(FightManager.view.position, FightManager.view.offset);
        }

        // Runs after every state, including states that queue nothing.
        this.flushEffects(g);
    }

    /**
     * Labels are right-aligned (anchor 24) at x+110 and their values left-aligned at x+130 in red
     * (0xFF0000). difficulty must be 0 to 2 to index the three names, which the cycling in
     * keyPressed keeps.
     */
    public void drawSettings(Graphics g, int x, int y) {
        this.drawPanel(x, y, 3000);
        SpriteRenderer.draw((byte)4, "设置选项", x + 121, y + 10, 17, 16777215, 3000);
        SpriteRenderer.draw((byte)4, "声音", x + 110, y + 40, 24, 16777215, 3000);
        SpriteRenderer.draw((byte)4, SoundManager.soundEnabled ? "打开" : "关闭", x + 130, y + 40, 20, 16711680, 3000);
        SpriteRenderer.draw((byte)4, "难度", x + 110, y + 70, 24, 16777215, 3000);
        String[] difficulties = new String[]{"简单", "中等", "困难"};
        SpriteRenderer.draw((byte)4, difficulties[this.fight.difficulty], x + 130, y + 70, 20, 16711680, 3000);
        SpriteRenderer.draw(71, x + 120 - 50, y + (this.mainMenuCursor == 0 ? 40 : 70), 24, (byte)0, 3000);
        this.drawSoftKeys("确定", "返回", x, y, 3000);
    }

    /**
     * Shows one help page of up to seven lines, 30 px apart from y+60, with arrows only where
     * another page exists.
     */
    private void drawHelp(Graphics g, int x, int y) {
        if (GameCanvas.isCheck0Failed()) {
            return;
        }
        this.drawPanel(x, y, 3000);
        this.pageCount = (HELP_TEXTS.length - 1) / 7 + 1;
        // Brings an out-of-range counter back into range by wrapping. With 3 pages, -1 becomes 2
        // and 3 becomes 0.
        if (counter >= this.pageCount || counter < 0) {
            counter = (counter + this.pageCount) % this.pageCount;
        }

        int startIndex = counter * 7;
        SpriteRenderer.draw((byte)4, "游戏帮助", x + 120 + 1, y + 30, 17, 16777215, 3000);

        for(int i = 0; i < 7 && startIndex + i < HELP_TEXTS.length; ++i) {
            SpriteRenderer.draw((byte)4, HELP_TEXTS[startIndex + i], x + 120, y + 60 + i * 30, 17, 16777215, 3000);
        }

        if (counter != 0) {
            SpriteRenderer.draw((byte)4, "<<", x + 120 - 1, y + 280, 24, 16777215, 3000);
        }

        if (counter != this.pageCount - 1) {
            SpriteRenderer.draw((byte)4, ">>", x + 120 + 1, y + 280, 20, 16777215, 3000);
        }

        this.drawSoftKeys("确定", "返回", x, y, 3000);
    }

    /**
     * Paints a full-screen black rectangle, then the same corner sprite at all four corners.
     * Transforms 0 to 3 are paired with anchors TOP|LEFT, TOP|RIGHT, BOTTOM|LEFT and BOTTOM|RIGHT.
     */
    public void drawPanel(int x, int y, int opacity) {
        if (GameCanvas.isCheck0Failed()) {
            return;
        }
        SpriteRenderer.draw((byte)1, x, y, 240, 320, true, 20, 0, opacity);
        SpriteRenderer.draw(42, x, y, 20, (byte)0, opacity);
        SpriteRenderer.draw(42, x + 240, y, 24, (byte)1, opacity);
        SpriteRenderer.draw(42, x, y + 320, 36, (byte)2, opacity);
        SpriteRenderer.draw(42, x + 240, y + 320, 40, (byte)3, opacity);
    }

    /**
     * Centres the heading and each line of ABOUT_LINES, 30 px apart from y+50. The empty left
     * label leaves only the back key, which keyPressed maps to the main menu.
     */
    private void drawAbout(Graphics g, int x, int y) {
        this.drawPanel(x, y, 0);
        SpriteRenderer.draw((byte)4, "关      于", x + 120, y + 20, 16 | 1, 16777215, 1);

        for(int i = 0; i < ABOUT_LINES.length; ++i) {
            SpriteRenderer.draw((byte)4, ABOUT_LINES[i], x + 120, y + 50 + i * 30, 16 | 1, 16777215, 1);
        }

        this.drawSoftKeys("", "返回", x, y, 3000);
    }

    /**
     * True when tag and expected are both 1, or when tag is not 1 and expected is 0. For example,
     * tag 2 and expected 0 gives true, and tag 1 and expected 0 gives false.
     */
    public boolean matchesFlag(int tag, int expected) {
        if (GameCanvas.isCheck1Failed()) {
            return false;
        }
        return tag == 1 ? expected == 1 : expected == 0;
    }

    /**
     * The flag is cleared before forwarding, so the fight's release handler already sees the key
     * as up.
     */
    public void keyReleased(int keyCode) {
        clearFlag(keyCode);
        switch(currentState) {
        case STATE_PLAYING:
            this.fight.onKeyRepeat(keyCode);
        }

    }

    /**
     * The key's flag is set before dispatch, so fight.onKey can read it through isFlagSet. Each
     * state then reacts only to its own keys, and other codes fall through with no effect.
     */
    public void keyPressed(int keyCode) {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        setFlag(keyCode);

        switch(currentState) {
        // The three splash states step one card at a time. Sound 2 starts when the title is
        // entered.
        case STATE_INTRO_1:
            SpriteRenderer.draw(32);
            setState(STATE_INTRO_2);
            break;
        case STATE_INTRO_2:
            SpriteRenderer.draw(74);
            setState(STATE_INTRO_3);
            break;
        case STATE_INTRO_3:
            SpriteRenderer.draw(9);
            sound.playSound(2);
            setState(STATE_TITLE);
            break;
        case STATE_TITLE:
            if (counter >= 15) {
                setState(STATE_MENU);
            }
            break;
        case STATE_MENU:
            switch(keyCode) {
            // Confirm is the left soft key, fire or '5'. After the inner switch, control falls
            // into the empty default case.
            case -6:
            case -5:
            case 53:
                switch(counter) {
                case 0:
                case 1:
                case 2:
                    // Menu rows 0 to 2 become selectMode directly. Mode 1 also clears both picks
                    // and arms the countdown; this must follow setState, which does not touch
                    // those fields.
                    selectMode = (byte)counter;
                    SpriteRenderer.sort();
                    setState(STATE_CHAR_SELECT);
                    if (selectMode == 1) {
                        countdown = 3;
                        firstPick = -1;
                        secondPick = -1;
                    }
                    break;
                case 3:
                    setState(STATE_SETTINGS);
                    break;
                case 4:
                    setState(STATE_HELP);
                    break;
                case 5:
                    setState(STATE_ABOUT);
                    break;
                case 6:
                    GameMIDlet.exit();
                }
            default:
                break;
            case -4:
            case -2:
            case 54:
            case 56:
                // Right, down, '6' and '8' move forward, wrapping from 6 to 0. Left, up, '2' and
                // '4' move back, wrapping from 0 to 6.
                counter = counter + 1 > 6 ? 0 : counter + 1;
                break;
            case -3:
            case -1:
            case 50:
            case 52:
                counter = counter - 1 < 0 ? 6 : counter - 1;
            }
            break;
        case STATE_SETTINGS:
            switch(keyCode) {
            case -7:
                // Returning to previousState lets settings serve both the main menu and the
                // in-game submenu, since setState recorded where it came from.
                setState(previousState);
                break;
            case -6:
            case -5:
            case 53:
                switch(this.mainMenuCursor) {
                case 0:
                    SoundManager.soundEnabled = !SoundManager.soundEnabled;
                    // Turning sound on replays sound 2 only when settings was opened from the main
                    // menu. Turning it off stops all sounds.
                    if (SoundManager.soundEnabled) {
                        if (previousState == STATE_MENU) {
                            sound.playSound(2);
                        }
                    } else {
                        sound.stopAll();
                    }
                    break;
                case 1:
                    // Cycles 0, 1, 2, 0, keeping the index valid for drawSettings.
                    this.fight.difficulty = (this.fight.difficulty + 1) % 3;
                }
                break;
            case -2:
            case 56:
                this.mainMenuCursor = 1;
                break;
            case -1:
            case 50:
                this.mainMenuCursor = 0;
            }
            break;
        case STATE_HELP:
            switch(keyCode) {
            case -7:
                setState(previousState);
                break;
            case -4:
            case 54:
                // Help paging stops at the first and last page here instead of wrapping.
                if (counter < this.pageCount - 1) {
                    ++counter;
                }
                break;
            case -3:
            case 52:
                if (counter > 0) {
                    --counter;
                }
            }
            break;
        case STATE_PLAYING:
            this.fight.onKey(keyCode);
            break;
        case STATE_STORY:
            switch(keyCode) {
            case -6:
                setState(STATE_CHAR_SELECT);
                this.exitPending = false;
                sound.playSound(2);
            }
            break;
        case STATE_PAUSED:
            switch(keyCode) {
            case -7:
                setState(STATE_PLAYING);
            }
            break;
        case STATE_CHAR_SELECT:
            switch(keyCode) {
            case -7:
                // In mode 1, back first clears the first pick and only leaves for the menu once no
                // pick is set. After the second pick, back does nothing while the countdown runs.
                if (selectMode == 1) {
                    if (secondPick == -1) {
                        if (firstPick == -1) {
                            SpriteRenderer.sort();
                            setState(STATE_MENU);
                            sound.playSound(2);
                        } else {
                            firstPick = -1;
                        }
                    }
                } else {
                    SpriteRenderer.sort();
                    setState(STATE_MENU);
                    sound.playSound(2);
                }
                break;
            case -6:
            case -5:
            case 53:
                // Confirming a locked slot, one whose unlocks entry is 0, is ignored.
                if (this.fight.unlocks[selectedSlot][0] == 0) {
                    return;
                }

                switch(selectMode) {
                case 0:
                    SpriteRenderer.sort();
                    this.selectMoveOrder(selectedSlot);
                    this.playMove(selectedSlot);
                    setState(STATE_INTRO_CARDS);
                    break;
                case 1:
                    if (secondPick == -1) {
                        // The same slot may be chosen as both first and second pick.
                        if (firstPick == -1) {
                            firstPick = selectedSlot;
                        } else {
                            secondPick = selectedSlot;
                        }
                    }
                    break;
                case 2:
                    SpriteRenderer.sort();
                    // >>> 1 clears the sign bit, so the remainder is 0 to 4 and the opponent is
                    // random, possibly the player's own slot.
                    selectedPair = new byte[]{(byte)selectedSlot, (byte)((this.fight.random.nextInt() >>> 1) % 5)};
                    lastMove = selectedPair[1];
                    setState(STATE_INTRO_CARDS);
                }
                break;
            case -4:
            case 54:
                // Left and right wrap around all five slots. Adding 5 before % keeps the result
                // non-negative when going left from 0.
                selectedSlot = (selectedSlot + 1) % 5;
                charIndex = 0;
                break;
            case -3:
            case 52:
                selectedSlot = (selectedSlot - 1 + 5) % 5;
                charIndex = 0;
                break;
            case -2:
            case 56:
                // Down moves from slots 0 to 2 to the slots below, capped at 4: 0 goes to 3, 1 to
                // 4 and 2 to 4. Up from 3 or 4 subtracts 3.
                if (selectedSlot < 3) {
                    selectedSlot = Math.min(4, selectedSlot + 3);
                    charIndex = 0;
                }
                break;
            case -1:
            case 50:
                if (selectedSlot > 2) {
                    selectedSlot -= 3;
                    charIndex = 0;
                }
            }
            break;
        case STATE_TEXT_SCROLL:
            switch(keyCode) {
            case -5:
            case 53:
                // Confirm finishes the text when all of it is shown. Otherwise it reveals the rest
                // of the current page, up to 16 characters, at once, or starts the next page where
                // the revealed text ends. For 40 characters, pages begin at 0, 16 and 32.
                int charsOnScreen = pageText.length();
                if (visibleChars >= charsOnScreen) {
                    setState(STATE_PLAYING);
                } else if (visibleChars < textScrollTop + 16) {
                    visibleChars = Math.min(textScrollTop + 16, charsOnScreen);
                } else {
                    textScrollTop = visibleChars;
                }
            }
            break;
        case STATE_ABOUT:
            switch(keyCode) {
            case -7:
                setState(STATE_MENU);
            }
            break;
        case STATE_SUBMENU:
            switch(keyCode) {
            case -7:
                setState(STATE_PLAYING);
                break;
            case -6:
            case -5:
            case 53:
                switch(counter) {
                case 0:
                    setState(STATE_PLAYING);
                    break;
                case 1:
                    setState(STATE_SETTINGS);
                    break;
                case 2:
                    setState(STATE_HELP);
                    break;
                case 3:
                    SpriteRenderer.sort();
                    setState(STATE_MENU);
                    sound.playSound(2);
                }
                break;
            case -2:
            case 56:
                // The submenu cursor wraps over its four rows, 0 to 3.
                counter = counter + 1 > 3 ? 0 : counter + 1;
                break;
            case -1:
            case 50:
                counter = counter - 1 < 0 ? 3 : counter - 1;
            }
            break;
        case STATE_SOUND_PROMPT:
            switch(keyCode) {
            // The right soft key matches the "no" label drawn at bottom right, and the confirm
            // keys match "yes" at bottom left. Both continue to the first splash card.
            case -7:
                SoundManager.soundEnabled = false;
                setState(STATE_INTRO_1);
                break;
            case -6:
            case -5:
            case 53:
                SoundManager.soundEnabled = true;
                setState(STATE_INTRO_1);
            }
            break;
        case STATE_VICTORY:
            switch(keyCode) {
            case -7:
            case -6:
                setState(STATE_MENU);
                sound.playSound(2);
            default:
                break;
            }
            break;
        case STATE_DEFEAT:
            switch(keyCode) {
            case -7:
            case -6:
                setState(STATE_MENU);
                sound.playSound(2);
            default:
                break;
            }
        }

    }

    /**
     * Gives each characterId 0 to 4 a fixed five-entry opponent order, and playMove takes the
     * first entry. For ids 0 to 2, the other ids below 4 come first; ids 3 and 4 use 0 to 4 in
     * order.
     */
    public void selectMoveOrder(int characterId) {
        byte[][] orders = new byte[][]{{1, 2, 3, 0, 4}, {0, 2, 3, 1, 4}, {0, 1, 3, 2, 4}, {0, 1, 2, 3, 4}, {0, 1, 2, 3, 4}};
        this.actionChoices = orders[characterId];
        this.actionIndex = 0;
    }

    /**
     * Each call takes the next entry of actionChoices. After five calls without a new
     * selectMoveOrder, the index passes the end of the array.
     */
    public void playMove(int characterId) {
        this.selectedPair = new byte[]{(byte)characterId, this.actionChoices[this.actionIndex]};
        ++this.actionIndex;
        lastMove = this.selectedPair[1];
    }

    /**
     * Resetting queueCount after drawing makes the next frame start with an empty queue.
     */
    private void flushEffects(Graphics g) {
        this.sortEffects();

        for(int i = 0; i < SpriteRenderer.queueCount; ++i) {
            SpriteRenderer.draw(g, SpriteRenderer.queue[i]);
        }

        SpriteRenderer.queueCount = 0;
    }

    // Insertion sort of the draw queue by ascending depth.
    private void sortEffects() {
        for(int i = 1; i < SpriteRenderer.queueCount; ++i) {
            // Entries already in order are skipped. Otherwise deeper entries shift right until the
            // held entry fits. The strict < keeps equal depths in queue order, so of two
            // equal-depth entries the earlier one is drawn first. For depths 5, 2, 3 the result is
            // 2, 3, 5.
            if (SpriteRenderer.depth[SpriteRenderer.queue[i]] < SpriteRenderer.depth[SpriteRenderer.queue[i - 1]]) {
                int temp = SpriteRenderer.queue[i];
                int j = i - 1;

                do {
                    SpriteRenderer.queue[j + 1] = SpriteRenderer.queue[j];
                } while(--j >= 0 && SpriteRenderer.depth[temp] < SpriteRenderer.depth[SpriteRenderer.queue[j]]);

                SpriteRenderer.queue[j + 1] = temp;
            }
        }
    }

    /**
     * Animates the versus screen for 15 frames, then starts the opening and stops all sounds.
     */
    public void drawRound(int x, int y) {
        SpriteRenderer.draw(40, x, y, 20, (byte)0, 0);
        byte[] sprites = new byte[]{58, 59, 60, 61, 62};
        int displace = 6;
        // With displace 6, the player's portrait starts at x+60 from the top, and the opponent's
        // ends bottom-right at x+180, y+320.
        SpriteRenderer.draw(sprites[this.selectedPair[0]], x + 240 - 30 * displace, y, 20, (byte)0, 1);
        SpriteRenderer.draw(sprites[this.selectedPair[1]], x + 30 * displace, y + 320, 40, (byte)0, 3);
        int swingDist;
        if (counter > 0) {
            // The two halves of sprite 79 close in 45 px per frame for three frames. At frame 3
            // they meet: one ends at x+135 and the other starts at x+105.
            swingDist = Math.min(counter, 3);
            SpriteRenderer.draw(79, x + 45 * swingDist, y + 160, 0, 0, 49, 40, 40, (byte)0, 4);
            SpriteRenderer.draw(79, x + 240 - 45 * swingDist, y + 160, 49, 0, 49, 40, 20, (byte)0, 3);
        }

        if (counter > 3) {
            // From frame 4 sprite 29 drops in 75 px steps, its bottom edge at y+75, y+150, then
            // y+225, where it stays.
            swingDist = Math.min(counter, 6);
            SpriteRenderer.draw(29, x + 120 - 8, y + 75 * (swingDist - 3), 36, (byte)0, 3);
        }

        if (counter >= 6 && counter < 8) {
            // Frames 6 and 7 flash the whole screen, alternating black and white with frameCount.
            SpriteRenderer.draw((byte)1, x, y, 240, 320, true, 20, GameMIDlet.frameCount % 2 == 0 ? 0 : 16777215, 10);
        }

        ++counter;
        if (counter >= 15) {
            setState(STATE_OPENING);
            sound.stopAll();
        }

    }

    /**
     * Entry point for the scrolling text state. It resets both scroll positions before setState so
     * the first page starts empty.
     */
    static void showText(String text, int charsPerLine) {
        pageText = text;
        textScrollTop = 0;
        visibleChars = 0;
        GameScreen.charsPerLine = charsPerLine;
        setState(STATE_TEXT_SCROLL);
    }

    /**
     * Draws the revealed part of the current page in lines of 8 characters above a bar at the
     * bottom, bottom-left anchored at x+40. Each call reveals one more character until the page
     * end, textScrollTop+16 or the end of the text, so a page is at most two lines.
     */
    public void drawText(int x, int y) {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        this.drawTitleBar(x, y - 1, charsPerLine);
        int startPos = textScrollTop;
        int lineNum = 0;

        int endPos;
        do {
            endPos = Math.min(startPos + 8, visibleChars);
            // With y = 320, the two lines end at y 301 and 319.
            SpriteRenderer.draw((byte)4, pageText.substring(startPos, endPos), x + 40, y - 18 + (18 * lineNum - 1), 36, 16777215, 100);
            startPos = endPos;
            ++lineNum;
        } while(endPos < visibleChars);

        if (visibleChars < Math.min(textScrollTop + 16, pageText.length())) {
            ++visibleChars;
        }

    }

    /**
     * A filled 240 by 37 bar with its bottom-left corner at (x, y), then a one-pixel-smaller
     * outline in a second colour on top.
     */
    public void drawTitleBar(int x, int y, int opacity) {
        if (GameCanvas.isCheck0Failed()) {
            return;
        }
        SpriteRenderer.draw((byte)1, x, y, 240, 37, true, 36, 11626764, 100);
        SpriteRenderer.draw((byte)1, x, y, 239, 36, false, 36, 16773995, 100);
    }

    /**
     * Two bars, one at the top and one at the bottom, each shrinking from 110 px at frame 0 to 0
     * at frame 11, each with a white outline. At frame 12 the fight resumes. The counter is set to
     * -1 after setState so the increment below leaves it at 0.
     */
    private void drawTransitionOut() {
        if (counter < 12) {
            SpriteRenderer.draw((byte)1, 0, 0, 240, 10 * (11 - counter), true, 20, 0, 1000);
            SpriteRenderer.draw((byte)1, 0, 0, 239, 10 * (11 - counter) - 1, false, 20, 16777215, 1000);
            SpriteRenderer.draw((byte)1, 0, 320 - 10 * (11 - counter), 240, 10 * (11 - counter), true, 20, 0, 1000);
            SpriteRenderer.draw((byte)1, 0, 320 - 10 * (11 - counter), 239, 10 * (11 - counter) - 1, false, 20, 16777215, 1000);
        } else {
            setState(STATE_PLAYING);
            counter = -1;
        }

        ++counter;
    }

    /**
     * Mirror of drawTransitionOut: the bars grow 10 px per frame. After twelve frames it enters
     * character select and saves progress.
     */
    private void drawTransitionIn() {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        if (counter < 12) {
            SpriteRenderer.draw((byte)1, 0, 0, 240, 10 * counter, true, 20, 0, 1000);
            SpriteRenderer.draw((byte)1, 0, 0, 239, 10 * counter - 1, false, 20, 16777215, 1000);
            SpriteRenderer.draw((byte)1, 0, 320 - 10 * counter, 240, 10 * counter, true, 20, 0, 1000);
            SpriteRenderer.draw((byte)1, 0, 320 - 10 * counter, 239, 10 * counter - 1, false, 20, 16777215, 1000);
            ++counter;
        } else {
            setState(STATE_CHAR_SELECT);
            this.fight.saveProgress();
        }

    }

    public void tick() {
    }

    /**
     * The question is centred near the bottom, with "yes" and "no" placed above the left and right
     * soft keys that keyPressed reads.
     */
    private void drawSoundPrompt() {
        if (GameCanvas.isCheck1Failed()) {
            return;
        }
        this.fillScreen(0);
        SpriteRenderer.draw((byte)4, "是否开启声音？", 120, 269, 17, 16777215, 10);
        SpriteRenderer.draw((byte)4, "是", 10, 314, 36, 16777215, 10);
        SpriteRenderer.draw((byte)4, "否", 230, 314, 40, 16777215, 10);
    }

    /**
     * Left label is bottom-left and right label bottom-right, 2 px from the sides and 3 px above
     * the bottom edge.
     */
    private void drawSoftKeys(String left, String right, int x, int y, int opacity) {
        SpriteRenderer.draw((byte)4, left, x + 2, y + 320 - 3, 36, 16777215, opacity);
        SpriteRenderer.draw((byte)4, right, x + 240 - 2, y + 320 - 3, 40, 16777215, opacity);
    }

    /**
     * Loading screen: a bar grows 4 px per frame inside a 79 px outline at (80, 295). Fight modes
     * 0, 1 and 2 are set on frames 1, 10 and 15, each on its own frame. Frame 20 enters play, and
     * the early return skips the increment.
     */
    private void drawIntroStep() {
        this.fillScreen(0);
        SpriteRenderer.draw((byte)1, 80, 295, 4 * counter, 3, true, 20, 15466535, 0);
        SpriteRenderer.draw((byte)1, 80, 295, 79, 2, false, 20, 7671070, 0);
        switch(counter) {
        case 1:
            this.fight.setMode(0);
            break;
        case 10:
            this.fight.setMode(1);
            break;
        case 15:
            this.fight.setMode(2);
            break;
        case 20:
            setState(STATE_PLAYING);
            return;
        }

        ++counter;
    }

    public void clearScreen() {
        this.fillScreen(0);
    }

    /**
     * On return while paused, the state is set to playing with showPause armed. paint then runs
     * one fight frame, which redraws the scene, and switches straight back to paused.
     */
    public void showNotify() {
        if (currentState == STATE_PAUSED) {
            setState(STATE_PLAYING);
            this.showPause = true;
            this.repaint();
        }

    }

    /**
     * Pauses when the canvas is hidden during play, so fight.update stops running.
     */
    public void hideNotify() {
        if (currentState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }

    }

    // Format: short group count, then per group a short string count,
    // then per string a short byte length followed by UTF-8 bytes.
    public static String[][] loadStrings(String resourcePath) {
        // The leading slash makes the path relative to the jar root. If the resource is missing,
        // the first read throws, the exception is caught, and null is returned.
        InputStream in = "".getClass().getResourceAsStream("/" + resourcePath);
        DataInputStream dis = new DataInputStream(in);
        String[][] stringArrays = null;

        try {
            // Counts and lengths are signed shorts. A read error stops loading, and whatever
            // groups were already filled are returned; close is then not reached.
            short arraysNum = dis.readShort();
            stringArrays = new String[arraysNum][];

            for(int i = 0; i < arraysNum; ++i) {
                short stringsNum = dis.readShort();
                stringArrays[i] = new String[stringsNum];

                for(int j = 0; j < stringsNum; ++j) {
                    byte[] bytes = new byte[dis.readShort()];
                    dis.readFully(bytes);
                    stringArrays[i][j] = new String(bytes, "UTF-8");
                }
            }

            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringArrays;
    }

    /**
     * The counter doubles as a first-frame flag, so SpriteRenderer.sort runs once on entering the
     * victory screen.
     */
    private void drawVictory(int x, int y) {
        if (counter == 0) {
            SpriteRenderer.sort();
            counter = 1;
        }

        this.drawPanel(x, y, 0);
        SpriteRenderer.draw((byte)4, "恭喜挑战成功!", x + 120, y + 160, 17, 16711680, 1);
    }

    /**
     * Same first-frame handling as drawVictory, with the defeat message.
     */
    private void drawDefeat(int x, int y) {
        if (counter == 0) {
            SpriteRenderer.sort();
            counter = 1;
        }

        this.drawPanel(x, y, 0);
        SpriteRenderer.draw((byte)4, "挑战失败", x + 120, y + 160, 17, 16711680, 1);
    }

    /**
     * Maps each handled key to one bit: up 1, down 2, left 4, right 8, left soft 16, right soft
     * 32, fire 64, and '0' to '9' to bits 7 to 16. Other codes give 0, so setFlag and clearFlag
     * leave the mask unchanged and isFlagSet returns false.
     */
    public static int flagBit(int keyCode) {
        switch(keyCode) {
        case -7:
            return 32;
        case -6:
            return 16;
        case -5:
            return 64;
        case -4:
            return 8;
        case -3:
            return 4;
        case -2:
            return 2;
        case -1:
            return 1;
        case 48:
            return 128;
        case 49:
            return 256;
        case 50:
            return 512;
        case 51:
            return 1024;
        case 52:
            return 2048;
        case 53:
            return 4096;
        case 54:
            return 8192;
        case 55:
            return 16384;
        case 56:
            return 32768;
        case 57:
            return 65536;
        default:
            return 0;
        }
    }

    public static boolean isFlagSet(int keyCode) {
        return (inputFlags & flagBit(keyCode)) != 0;
    }

    public static void setFlag(int keyCode) {
        inputFlags |= flagBit(keyCode);
    }

    public static void clearFlag(int keyCode) {
        inputFlags &= ~flagBit(keyCode);
    }
}
