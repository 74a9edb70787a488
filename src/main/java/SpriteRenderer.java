import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// The game's draw queue and image cache. Every screen queues its draw commands here while it
// paints, each with a depth; GameScreen sorts the queue by depth and draws it at the end of the
// frame. Images are named by id and loaded from /images on first use.
public final class SpriteRenderer {

	static final byte RECT = 1;
	static final byte ARC = 2;
	static final byte IMAGE = 3;
	static final byte TEXT = 4;

	static final int MAX_COMMANDS = 2048;

	// This frame's command ids in drawing order, and the depth of each command
	static int[] queue = new int[MAX_COMMANDS];
	static int queueCount = 0;
	static int[] depth = new int[MAX_COMMANDS];

	// The arguments of each queued command; an ellipse keeps its angles in srcX and srcY
	static byte[] type = new byte[MAX_COMMANDS];
	static int[] posX = new int[MAX_COMMANDS];
	static int[] posY = new int[MAX_COMMANDS];
	static int[] width = new int[MAX_COMMANDS];
	static int[] height = new int[MAX_COMMANDS];
	static int[] srcX = new int[MAX_COMMANDS];
	static int[] srcY = new int[MAX_COMMANDS];
	static int[] anchor = new int[MAX_COMMANDS];
	static int[] color = new int[MAX_COMMANDS];
	static int[] image = new int[MAX_COMMANDS];
	static byte[] transform = new byte[MAX_COMMANDS];
	static boolean[] fill = new boolean[MAX_COMMANDS];
	static String[] text = new String[MAX_COMMANDS];

	// The game's transforms 0 none, 1 mirrored, 2 upside down, 3 turned 180 degrees
	static final int[] TRANSFORMS = { Sprite.TRANS_NONE, Sprite.TRANS_MIRROR,
			Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180 };

	// /images/<name>.png for each image id; ids 81 to 85 hold the recoloured fighter sheets
	static final String[] imageNames = { "wave", "flame", "stage0", "stage1",
			"stage2", "stage3", "stage4", "spark2", "select", "logo3", "dizzy",
			"spark1", "spark3", "result", "spark4", "spark5", "spark0", "hits",
			"bar", "barlow", "portrait0", "portrait1", "portrait2", "portrait3",
			"portrait4", "slot", "names", "hudtop", "hudbottom", "vs", "dash",
			"menu", "logo1", "flag", "name0", "name1", "name2", "name3", "name4",
			"digits", "title", "press", "corner", "pick", "ammo", "fighter0",
			"star", "fighter1", "fighter2", "fighter3", "fighter4", "fan0",
			"fan1", "fan2", "fan3", "fan4", "ready", "round", "pose0", "pose1",
			"pose2", "pose3", "pose4", "win", "ring", "pillar", "kick", "bolt",
			"punch", "ball", "wind", "arrow", "banner", "icon", "logo2", "fight",
			"clinch", "marker", "ground", "swing", "burst" };
	static Image[] images = new Image[86];

	private static int add(byte kind, int x, int y, int w, int h,
			int anchorValue, int d) {
		int id = queueCount++;
		queue[id] = id;
		depth[id] = d;
		type[id] = kind;
		posX[id] = x;
		posY[id] = y;
		width[id] = w;
		height[id] = h;
		anchor[id] = anchorValue;
		return id;
	}

	// Rectangle, filled or outlined
	public static void draw(byte kind, int x, int y, int w, int h,
			boolean filled, int anchorValue, int rgb, int d) {
		int id = add(kind, x, y, w, h, anchorValue, d);
		fill[id] = filled;
		color[id] = rgb;
	}

	// Ellipse or arc
	public static void drawArc(byte kind, int x, int y, int w, int h,
			int startAngle, int arcAngle, boolean filled, int anchorValue,
			int rgb, int d) {
		int id = add(kind, x, y, w, h, anchorValue, d);
		srcX[id] = startAngle;
		srcY[id] = arcAngle;
		fill[id] = filled;
		color[id] = rgb;
	}

	// Text in the font the Graphics has
	public static void draw(byte kind, String s, int x, int y, int anchorValue,
			int rgb, int d) {
		int id = add(kind, x, y, 0, 0, anchorValue, d);
		text[id] = s;
		color[id] = rgb;
	}

	// Whole image
	public static void draw(int imageId, int x, int y, int anchorValue,
			byte trans, int d) {
		draw(imageId, x, y, 0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE,
				anchorValue, trans, d);
	}

	// Region of an image
	public static void draw(int imageId, int x, int y, int sx, int sy, int w,
			int h, int anchorValue, byte trans, int d) {
		int id = add(IMAGE, x, y, w, h, anchorValue, d);
		srcX[id] = sx;
		srcY[id] = sy;
		image[id] = imageId;
		transform[id] = trans;
	}

	public static void drawRegion(int imageId, int x, int y, int sx, int sy,
			int w, int h, int anchorValue, byte trans, int d) {
		draw(imageId, x, y, sx, sy, w, h, anchorValue, trans, d);
	}

	// Region given as {srcX, srcY, width, height}
	public static void drawPart(int imageId, int x, int y, byte[] region,
			int anchorValue, byte trans, int d) {
		draw(imageId, x, y, region[0], region[1], region[2], region[3],
				anchorValue, trans, d);
	}

	public static void drawPartShort(int imageId, int x, int y, short[] region,
			int anchorValue, byte trans, int d) {
		draw(imageId, x, y, region[0], region[1], region[2], region[3],
				anchorValue, trans, d);
	}

	public static void drawSprite(byte kind, int x, int y, int w, int h,
			boolean filled, int anchorValue, int rgb, int d) {
		draw(kind, x, y, w, h, filled, anchorValue, rgb, d);
	}

	public static void drawSprite(int imageId, int x, int y, int anchorValue,
			byte trans, int d) {
		draw(imageId, x, y, anchorValue, trans, d);
	}

	public static void drawSprite(int imageId, int x, int y, int sx, int sy,
			int w, int h, int anchorValue, byte trans, int d) {
		draw(imageId, x, y, sx, sy, w, h, anchorValue, trans, d);
	}

	public static void drawSprite(int imageId, int x, int y, byte[] region,
			int anchorValue, byte trans, int d) {
		drawPart(imageId, x, y, region, anchorValue, trans, d);
	}

	// Stores a ready image under an id
	public static void drawSprite(Image img, int imageId) {
		images[imageId] = img;
	}

	// Draws one queued command
	public static void draw(Graphics g, int id) {
		int x = posX[id], y = posY[id], w = width[id], h = height[id];
		switch (type[id]) {
		case RECT:
		case ARC:
			// Graphics places only images and text by their anchor
			if ((anchor[id] & Graphics.HCENTER) != 0)
				x -= w / 2;
			else if ((anchor[id] & Graphics.RIGHT) != 0)
				x -= w;
			if ((anchor[id] & Graphics.VCENTER) != 0)
				y -= h / 2;
			else if ((anchor[id] & Graphics.BOTTOM) != 0)
				y -= h;
			g.setColor(color[id]);
			if (type[id] == RECT) {
				if (fill[id])
					g.fillRect(x, y, w, h);
				else
					g.drawRect(x, y, w, h);
			} else if (fill[id])
				g.fillArc(x, y, w, h, srcX[id], srcY[id]);
			else
				g.drawArc(x, y, w, h, srcX[id], srcY[id]);
			break;
		case IMAGE:
			Image img = getImage(image[id]);
			// A region reaching past the image is cut at its edge
			w = Math.min(w, img.getWidth() - srcX[id]);
			h = Math.min(h, img.getHeight() - srcY[id]);
			if (w > 0 && h > 0)
				g.drawRegion(img, srcX[id], srcY[id], w, h,
						TRANSFORMS[transform[id]], x, y, anchor[id]);
			break;
		case TEXT:
			g.setColor(color[id]);
			g.drawString(text[id], x, y, anchor[id]);
			break;
		}
	}

	public static Image getImage(int imageId) {
		if (images[imageId] == null)
			setImage(imageId);
		return images[imageId];
	}

	// Loads an image now
	public static void setImage(int imageId) {
		try {
			images[imageId] = Image.createImage("/images/"
					+ imageNames[imageId] + ".png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Releases one cached image
	public static void draw(int imageId) {
		images[imageId] = null;
	}

	// Releases every cached image
	public static void clear() {
		for (int i = 0; i < images.length; i++)
			images[i] = null;
	}

	public static void sort() {
		clear();
	}

	// Whether two boxes overlap; a box stands on its y, its height above it
	public static boolean intersects(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 - h1 < y2 && y2 - h2 < y1;
	}

	public static int toUnsigned(byte b) {
		return b & 0xff;
	}
}
