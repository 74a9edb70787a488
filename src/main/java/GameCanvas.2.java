/*
 * Builds, once, a set of fixed lookup tables and one 2110-byte array, all held in static fields of
 * an lcdui Canvas that also implements Runnable. Every static field is declared without an
 * initializer, so the static block is the only place that fills them. That block runs when the
 * class is first initialized, before any code can read these fields. The two-dimensional tables
 * are rows of four small integers written as literals. The five three-dimensional byte tables get
 * only an outer array of five null slots, which must be filled before their rows are indexed. The
 * byte array is filled element by element in ascending order, and an index field beside it starts
 * at zero.
 */
import javax.microedition.lcdui.Canvas;

/**
 * As a Canvas an instance can be placed on a MIDP display and painted, and as a Runnable it can be
 * handed to a Thread. All tables below are static, so every instance shares one copy built once,
 * rather than one rebuilt per canvas.
 */
public class GameCanvas extends Canvas implements Runnable
{
    /**
     * Instance field, so each canvas keeps its own value; it starts at zero because Java zeroes
     * int fields and nothing in this class assigns it.
     */
    int lifetime;

    /**
     * Each of these five tables is created in the static block with exactly five outer slots and
     * no inner arrays, the same count as the outer entries of frameRects2. Reading frameData[i][j]
     * before slot i is assigned throws NullPointerException, and an i outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    static byte[][][] frameData;
    /**
     * Same shape as frameData: five outer slots, each null until assigned; the byte element type
     * limits stored values to -128 to 127.
     */
    static byte[][][] frameRects;
    static byte[][][] partImages;
    static byte[][][] bodyFrames;
    static byte[][][] anchorOffsets;

    // Sets of four {x, y, width, height} boxes
    static short[][][] frameRects2;

    // {x, y, width, height} rectangles
    static short[][] hitBoxes;
    /**
     * The short element type holds values up to 32767, which these tables need where a value
     * passes 127, as in levelRects (161) and frameRects2 (200, 300, -150).
     */
    static short[][] levelRects;
    static short[][] rects;
    static short[][] flagImages;

    /**
     * The tables from here down are byte tables, so every literal in their rows must lie within
     * -128 to 127; Java accepts such int constants into a byte array without a cast only while
     * they fit.
     */
    static byte[][] rowTable;
    static byte[][] colorTable;
    static byte[][] sparkOffsets;
    static byte[][] stripRects;
    static byte[][] labelRects;
    static byte[][] bannerImagesA;
    static byte[][] iconRects;
    static byte[][] bannerOffsetsA;
    static byte[][] bannerOffsetsB;
    static byte[][] pieceRects;
    static byte[][] pieceOffsets;
    static byte[][] positionTable;
    static byte[][] images;

    /**
     * Twenty slots, none of them assigned in the static block, so each reads as null until set;
     * being private, only this class can fill or read them.
     */
    private static String[] strings;

    // Raw byte blob filled in by the static initializer
    private static byte[] data;
    /**
     * Private cursor beside data, starting at zero; only this class can move it.
     */
    private static int dataIndex;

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
        stripRects = new byte[][] {
            {0,0,77,29},{0,29,77,29},{0,58,77,28},{0,86,77,29}
        };
        // The second row starts at x 44, the width of the first, and is smaller on both axes (16
        // by 10 against 44 by 19).
        labelRects = new byte[][] {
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
        iconRects = new byte[][] {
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
        pieceRects = new byte[][] {
            {0,0,30,0x1D},{30,0,0x16,0x16},{0x34,0,0x23,0x1E},{0,0x1D,30,30},{30,30,0x1D,0x23}
        };
        // Five rows, the same count as pieceRects. Hex literals are 0x16=22, 0x13=19, 0x10=16 and
        // 0x15=21, and the fourth row is all 15.
        pieceOffsets = new byte[][] {
            {0x16,8,0x13,10},{0x10,6,14,8},{15,20,15,0x0F},{15,15,15,15},{9,20,14,0x15}
        };
        // 0x14 is 20 and 0x1E is 30, so the rows read {20,80,20,30}, {50,50,50,50} and
        // {80,20,80,80}. The first two values swap between the first and third rows, and the
        // middle row is all 50.
        positionTable = new byte[][] {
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
}
