/*
 * Draws a game's heads-up layer with OpenGL ES 1.x: short-lived point sprites that grow and fade,
 * the running total as digit quads, a segmented life bar and a pause/play button. The constructor
 * fills direct float buffers with unit quads. loadGLTexture, called with a current GL context,
 * creates 13 texture names and records bitmap sizes. setScale(width, height) turns those sizes
 * into on-screen half extents and rewrites the vertex and texture-coordinate buffers, so it must
 * follow loadGLTexture. add() and updatePos() change the sprite pool and total that draw() reads
 * each frame. isPauseClicked and setLifeChange change the button state and the life count and
 * colour that draw() also uses.
 */
package com.obviren.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

public class Scores {
	/**
	 * Indices 0, 1 and 2 into score_textures for the three digit atlases: digits 0-3, 4-7 and 8-9
	 * each come from one shared bitmap.
	 */
	public static final int NUMBERS03_TYPE = 0;
	/**
	 * Digit values stored in mNumTypes. They share numbers with the atlas indices above, but the
	 * two sets are never compared with each other; draw uses the values to pick a
	 * texture-coordinate buffer.
	 */
	public static final int ONE_TYPE = 1;
	public static final int TWO_TYPE = 2;
	public static final int THREE_TYPE = 3;
	public static final int NUMBERS47_TYPE = 1;
	public static final int FOUR_TYPE = 4;
	public static final int FIVE_TYPE = 5;
	public static final int SIX_TYPE = 6;
	public static final int SEVEN_TYPE = 7;
	public static final int NUMBERS89_TYPE = 2;
	public static final int EIGHT_TYPE = 8;
	public static final int NINE_TYPE = 9;
	/**
	 * Point-award kinds. Each value is both the score_textures slot holding that sprite's image
	 * and the value kept in mScoreTypes, so draw can bind score_textures[type] directly.
	 */
	public static final int P1000_TYPE = 8;
	public static final int P750_TYPE = 7;
	public static final int P500_TYPE = 6;
	public static final int P250_TYPE = 5;
	public static final int P100_TYPE = 4;
	public static final int P50_TYPE = 3;
	/**
	 * Same number as NUMBERS03_TYPE. As a score kind it matches none of the point branches in add,
	 * so such a sprite awards nothing.
	 */
	public static final int ZERO_TYPE = 0;
	/**
	 * Texture slots after the point images: 9 frame, 10 fill segment, then 11 and 12 for the
	 * buttons below, giving 13 names in all.
	 */
	public static final int LIFEBAR_TYPE = 9;
	public static final int LIFEBAR_FILL_TYPE = 10;
	/**
	 * Fraction of a digit atlas's width taken by one digit; setScale uses the same 0.26 both to
	 * size digit quads and to step texture coordinates.
	 */
	public static final float NUM_WSIZE = 0.26f;
	public static final float NUM_HSIZE = 1.0f;
	
	/**
	 * Return values of isPauseClicked.
	 */
	public static final int NO_CLICK = 0;
	public static final int PAUSED = 1;
	public static final int RESUMED = 2;
	public static final int LIFE_CHANGE = 2;
	
	/**
	 * Size of the fixed sprite pool. A slot is free when its alpha is 0 or less.
	 */
	private final int MAX_SCORES = 25;
	/**
	 * Digit slots for the total. A non-negative long has at most 19 decimal digits, so 20 slots
	 * always hold the whole number.
	 */
	private final int MAX_NUMS = 20;
	/**
	 * Life segments when full. It also divides the bar width into segment widths in setScale and
	 * sets the colour bands in setLifeChange.
	 */
	public final int MAX_LIFE = 7;
	/**
	 * Green fill colour, used while six or seven lives remain.
	 */
	private final float LIFE_GR = 0.424f;
	private final float LIFE_GG = 0.925f;
	private final float LIFE_GB = 0.060f;
	/**
	 * Yellow fill colour, used for three to five lives.
	 */
	private final float LIFE_YR = 0.980f;
	private final float LIFE_YG = 1.000f;
	private final float LIFE_YB = 0.040f;
	/**
	 * Red fill colour, used for zero to two lives.
	 */
	private final float LIFE_RR = 1.000f;
	private final float LIFE_RG = 0.282f;
	private final float LIFE_RB = 0.090f;
	/**
	 * Texture slots for the button images, after the lifebar slots.
	 */
	private final int PAUSE_BUTTON_TYPE = 11;
	private final int PLAY_BUTTON_TYPE = 12;

	/**
	 * Each pair below is a direct, native-order float buffer that GL reads straight from memory:
	 * vertices are 3 floats per corner, texture coordinates 2. Both are copied from the matching
	 * float arrays further down.
	 */
	private FloatBuffer mLifeBarVertexBuffer;
	private FloatBuffer mLifeBarTextureBuffer;
	private FloatBuffer mLifeBarFillVertexBuffer;
	private FloatBuffer mLifeBarFillTextureBuffer;
	private FloatBuffer mScoreP1000VertexBuffer;
	private FloatBuffer mScoreP1000TextureBuffer;
	private FloatBuffer mScoreP750VertexBuffer;
	private FloatBuffer mScoreP750TextureBuffer;
	private FloatBuffer mScoreP500VertexBuffer;
	private FloatBuffer mScoreP500TextureBuffer;
	private FloatBuffer mScoreP250VertexBuffer;
	private FloatBuffer mScoreP250TextureBuffer;
	private FloatBuffer mScoreP100VertexBuffer;
	private FloatBuffer mScoreP100TextureBuffer;
	private FloatBuffer mScoreP50VertexBuffer;
	private FloatBuffer mScoreP50TextureBuffer;
	private FloatBuffer mPauseButtonVertexBuffer;
	private FloatBuffer mPauseButtonTextureBuffer;
	private FloatBuffer mPlayButtonVertexBuffer;
	private FloatBuffer mPlayButtonTextureBuffer;
	/**
	 * One vertex quad per digit atlas. All three get the same half extents in setScale, and each
	 * digit is drawn by swapping only the texture-coordinate buffer.
	 */
	private FloatBuffer mNumbers03VertexBuffer;
	private FloatBuffer mNumbers47VertexBuffer;
	private FloatBuffer mNumbers89VertexBuffer;
	/**
	 * One texture-coordinate buffer per digit. setScale points each at a 0.26-wide vertical strip
	 * of its atlas.
	 */
	private FloatBuffer mZeroTextureBuffer;
	private FloatBuffer mOneTextureBuffer;
	private FloatBuffer mTwoTextureBuffer;
	private FloatBuffer mThreeTextureBuffer;
	private FloatBuffer mFourTextureBuffer;
	private FloatBuffer mFiveTextureBuffer;
	private FloatBuffer mSixTextureBuffer;
	private FloatBuffer mSevenTextureBuffer;
	private FloatBuffer mEightTextureBuffer;
	private FloatBuffer mNineTextureBuffer;
	
	/**
	 * False until the first setScale has reset the sprite and digit arrays; later calls only
	 * adjust them.
	 */
	private boolean mInited;
	
	/**
	 * Starts at 1 rather than 0. addTotalScore and add use these as screen bounds and always run
	 * with setScale's values once it has been called.
	 */
	private int mWidth = 1;
	private int mHeight = 1;
	/**
	 * Running total. It only ever grows and is reset to 0 if the long sum wraps negative, so
	 * Long.toString never yields a minus sign.
	 */
	private long mTotalPoints;
	
	/**
	 * Pixel size of the lifebar bitmap, set by loadGLTexture and turned into on-screen size by
	 * setScale.
	 */
	private int mLifeBarTexWidth;
	private int mLifeBarTexHeight;
	/**
	 * GL texture names indexed by the *_TYPE slot constants. Slot 0 being -1 means names have not
	 * been generated yet, or have been released.
	 */
	private int [] score_textures = new int[13];

	/**
	 * Fractions of the p1000 bitmap's width and height used when sizing it. setScale multiplies
	 * the pixel size by these before fitting it to the screen. The other point kinds have their
	 * own pairs below.
	 */
	private final float mScore1000AWidth = 0.980f;
	private final float mScore1000AHeight = 0.750f;
	/**
	 * Fraction of the life bar's on-screen half width used as the fill offset. draw adds four
	 * times this value to the left edge before placing the first segment.
	 */
	private final float mLifeBarFillAOff = 0.0634f;
	/**
	 * Corner order for GL_TRIANGLE_STRIP: bottom-left, bottom-right, top-left, top-right. The ±1
	 * values are overwritten in setScale with ±half extents, so a quad spans twice its stored
	 * width and height.
	 */
	private float[] lifebar_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	/**
	 * Texture coordinates for the same four corners, mapping the whole bitmap. Only the digit
	 * arrays are later narrowed to a strip.
	 */
	private float[] lifebar_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] lifebar_fill_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] lifebar_fill_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] scoreP1000_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] scoreP1000_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	/**
	 * 750-point sprite: active-area fractions, then its quad and texture coordinates.
	 */
	private final float mScore750AWidth = 0.851f;
	private final float mScore750AHeight = 0.796f;
	private float[] scoreP750_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] scoreP750_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private final float mScore500AWidth = 0.878f;
	private final float mScore500AHeight = 0.796f;
	private float[] scoreP500_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] scoreP500_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private final float mScore250AWidth = 0.855f;
	private final float mScore250AHeight = 0.761f;
	private float[] scoreP250_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] scoreP250_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private final float mScore100AWidth = 0.816f;
	private final float mScore100AHeight = 0.820f;
	private float[] scoreP100_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] scoreP100_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private final float mScore50AWidth = 0.642f;
	private final float mScore50AHeight = 0.789f;
	private float[] scoreP50_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] scoreP50_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	/**
	 * Quads for the two buttons. setScale gives both the same half extents.
	 */
	private float[] pause_button_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] pause_button_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] play_button_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] play_button_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	/**
	 * Vertex quads for the three digit atlases, sized alike by setScale.
	 */
	private float[] number03_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] number47_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	private float[] number89_vertex = {
			-1.0f, -1.0f, 0.0f,
			1.0f, -1.0f, 0.0f,
			-1.0f, 1.0f, 0.0f,
			1.0f, 1.0f, 0.0f } ;
	/**
	 * Per-digit texture coordinates, full-image placeholders until setScale narrows them to
	 * strips.
	 */
	private float[] zero_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] one_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] two_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] three_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] four_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] five_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] six_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] seven_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] eight_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	private float[] nine_texture = {
			0.0f, 0.0f,
			1.0f, 0.0f,
			0.0f, 1.0f,
			1.0f, 1.0f } ;
	
	/**
	 * On-screen half width and height of the p1000 quad, rounded up to whole units in setScale.
	 * The next field is the scale a new sprite of this kind starts at, and the two ints are the
	 * bitmap's pixel size. The other point kinds follow the same pattern.
	 */
	private float mScore1000Width = 0.0f;
	private float mScore1000Height = 0.0f;
	private float mScore1000Scale = 0.0f;
	private int mScore1000TexWidth = 0;
	private int mScore1000TexHeight = 0;
	private float mScore750Width = 0.0f;
	private float mScore750Height = 0.0f;
	private float mScore750Scale = 0.0f;
	private int mScore750TexWidth = 0;
	private int mScore750TexHeight = 0;
	private float mScore500Width = 0.0f;
	private float mScore500Height = 0.0f;
	private float mScore500Scale = 0.0f;
	private int mScore500TexWidth = 0;
	private int mScore500TexHeight = 0;
	private float mScore250Width = 0.0f;
	private float mScore250Height = 0.0f;
	private float mScore250Scale = 0.0f;
	private int mScore250TexWidth = 0;
	private int mScore250TexHeight = 0;
	private float mScore100Width = 0.0f;
	private float mScore100Height = 0.0f;
	private float mScore100Scale = 0.0f;
	private int mScore100TexWidth = 0;
	private int mScore100TexHeight = 0;
	private float mScore50Width = 0.0f;
	private float mScore50Height = 0.0f;
	private float mScore50Scale = 0.0f;
	private int mScore50TexWidth = 0;
	private int mScore50TexHeight = 0;
	/**
	 * Amount a sprite's scale grows on each updatePos call: 0.00002 × screen width. add also uses
	 * it to derive the edge margin.
	 */
	private float mScoreScaleSize = 0.0f;
	/**
	 * Parallel arrays for the sprite pool, indexed by slot. Type is kept as a float and compared
	 * with the int *_TYPE constants.
	 */
	private float[] mScorePosXs = new float[MAX_SCORES];
	private float[] mScorePosYs = new float[MAX_SCORES];
	private float[] mScoreTypes = new float[MAX_SCORES];
	/**
	 * Opacity of each sprite. A value of 0 or less marks the slot free for add and skipped by draw
	 * and updatePos.
	 */
	private float[] mScoreAlphas = new float[MAX_SCORES];
	private float[] mScoreScales = new float[MAX_SCORES];
	/**
	 * Half width and height of one digit quad. Neighbouring digits are 2 × mNumWidth apart, so
	 * they touch edge to edge.
	 */
	private float mNumWidth = 0.0f;
	private float mNumHeight = 0.0f;
	/**
	 * Centre and digit value for each displayed digit, index 0 being the rightmost. Unused slots
	 * are parked at y = -height, below the screen.
	 */
	private float[] mNumPosXs = new float[MAX_NUMS];
	private float[] mNumPosYs = new float[MAX_NUMS];
	private int[] mNumTypes = new int[MAX_NUMS];
	/**
	 * Digits in the current total. draw stops once it has drawn this many across its three atlas
	 * passes.
	 */
	private int mNumNums = 0;
	/**
	 * Opacity of the digits and life bar. setScale changes it from 0.6 to 0.40.
	 */
	private float mNumAlpha = 0.6f;
	
	/**
	 * Count of live sprites. add increments it and updatePos decrements it when a sprite fades
	 * out; draw stops once it has drawn this many.
	 */
	private int mNumScores = 0;
	/**
	 * Pixel size of the numbers03 bitmap, used to size every digit quad.
	 */
	private int mNumTexWidth = 0;
	private int mNumTexHeight = 0;
	/**
	 * Half extents of the life bar frame. They are ints, so mLifeBarWidth / MAX_LIFE below is
	 * integer division.
	 */
	private int mLifeBarWidth = 0;
	private int mLifeBarHeight = 0;
	/**
	 * Fill-segment offset and half extents derived from the bar in setScale.
	 */
	private float mLifeBarFillOff = 0.0f;
	private int mLifeBarFillWidth = 0;
	private int mLifeBarFillHeight = 0;
	/**
	 * Centre of the life bar frame.
	 */
	private float mLifeBarPosX = 0.0f;
	private float mLifeBarPosY = 0.0f;
	/**
	 * Current fill colour, starting at the green triple. setLifeChange switches it between the
	 * green, yellow and red triples.
	 */
	private float mLifeBarR = 0.424f;
	private float mLifeBarG = 0.925f;
	private float mLifeBarB = 0.060f;
	/**
	 * Remaining lives, kept within 0..MAX_LIFE by setLifeChange; draw draws this many fill
	 * segments.
	 */
	private int mLifeLeft = MAX_LIFE;
	
	/**
	 * Button half extents, bitmap pixel size and centre. The play image reuses the pause image's
	 * sizes.
	 */
	private float mButtonHeight = 0.0f;
	private float mButtonWidth = 0.0f;
	private int mButtonTexWidth = 0;
	private int mButtonTexHeight = 0;
	private float mButtonPosX = 0.0f;
	private float mButtonPosY = 0.0f;
	
	/**
	 * Toggled by isPauseClicked; draw shows the play image while true and the pause image while
	 * false.
	 */
	private boolean mPaused = false;
	
	/**
	 * Lays out mTotalPoints as digit quads from the right: the first digit goes 2 × mNumWidth in
	 * from the right edge and 1.2 × mNumHeight below the top, and each further digit moves one
	 * full digit width left. Example: 1250 fills slot 0 with 0, slot 1 with 5 at x - 2w, slot 2
	 * with 2 and slot 3 with 1, and sets mNumNums to 4. It runs after every scoring add and at the
	 * end of setScale, so the digits follow both score and size changes.
	 */
	public void addTotalScore() {
		String scoreStr = Long.toString(mTotalPoints);
		// Digit quads are centred at their position and extend mNumWidth either side, so this
		// centre leaves one digit width of margin on the right.
		float sposx = mWidth - mNumWidth*2;
		float sposy = mHeight - mNumHeight*1.20f;
		int pos = scoreStr.length() - 1;
		// Parks every slot off screen first, so slots a shorter number does not reach are never
		// visible. Their old positions and digit values are left in place.
		Arrays.fill(mNumPosYs, -mHeight);
		// Reads the string from its last character, so slot i always holds the 10^i place. Slots
		// stop at MAX_NUMS even for very long strings.
		for (int i = 0; i < MAX_NUMS && pos >= 0; ++i) {
			char c = scoreStr.charAt(pos);
			String s = String.valueOf(c);
			// Every character is a digit 0-9 because the total is never negative.
			int v = Integer.valueOf(s);
			mNumPosYs[i] = sposy;
			if (i > 0) {
				// The first digit stays at the starting x; each later one moves left by a full
				// quad width.
				sposx -= mNumWidth*2;
			}
			mNumPosXs[i] = sposx;
			mNumTypes[i] = v;
			pos--;
			
			// Set on every pass, so after the loop it equals the number of digits placed.
			mNumNums = i+1;
		}		
	}
	
	/**
	 * Starts a point sprite of the given kind near (posX, posY) and adds its value to the total.
	 * The sprite takes the first free pool slot. If all 25 slots are still fading, nothing is
	 * stored and the total does not change. An unmatched type still takes a slot, with zero size
	 * and scale 1, but adds no points and triggers no digit relayout.
	 */
	public void add(int type, float posX, float posY) {
		// Saved so the digit layout is only rebuilt when the total actually changes.
		long curScore = mTotalPoints;
		
		float scoreWidth = 0.0f;
		float scoreHeight = 0.0f;
		// Defaults used when type matches none of the six point kinds.
		float scoreScale = 1.0f;
		if (type == P1000_TYPE) {
			scoreWidth = mScore1000Width;
			scoreHeight = mScore1000Height;
			scoreScale = mScore1000Scale;
		}
		else if (type == P750_TYPE) {
			scoreWidth = mScore750Width;
			scoreHeight = mScore750Height;
			scoreScale = mScore750Scale;			
		}
		else if (type == P500_TYPE) {
			scoreWidth = mScore500Width;
			scoreHeight = mScore500Height;
			scoreScale = mScore500Scale;			
		}
		else if (type == P250_TYPE) {
			scoreWidth = mScore250Width;
			scoreHeight = mScore250Height;
			scoreScale = mScore250Scale;			
		}
		else if (type == P100_TYPE) {
			scoreWidth = mScore100Width;
			scoreHeight = mScore100Height;
			scoreScale = mScore100Scale;			
		}
		else if (type == P50_TYPE) {
			scoreWidth = mScore50Width;
			scoreHeight = mScore50Height;
			scoreScale = mScore50Scale;			
		}		

		// Searches for a free slot and stops after the first one, so each call uses at most one
		// slot.
		for (int i = 0; i < MAX_SCORES; ++i) {
			if (mScoreAlphas[i] > 0.0f)
				continue;
			
			// Edge margin of mScoreScaleSize × 10 × width, i.e. 0.0002 × width². Example: width
			// 1000 gives mScoreScaleSize 0.02 and a margin of 200.
			float scaleSize = mScoreScaleSize*10.f*mWidth;
			
			// A centre within the margin of the left edge moves so the quad's left edge sits at 0,
			// and one within the margin of the right edge moves so its right edge sits at mWidth.
			// Example: width 1000, posX 150: 150 - 200 < 0, so posX becomes this kind's half
			// width.
			if (posX-scaleSize < 0.0f) {
				posX = scoreWidth;
			} else if (posX+scaleSize > mWidth) {
				posX = mWidth-scoreWidth;
			}
			
			// Same rule vertically, checking the top edge first: a centre near mHeight moves so
			// the quad's top touches mHeight, and one near 0 moves so its bottom touches 0.
			if (posY + (scaleSize) > mHeight) {
				posY = mHeight - scoreHeight;
			} else if (posY - (scaleSize) < 0) {
				posY = scoreHeight;
			}
			
			// Alpha 1.0 marks the slot live. From here updatePos grows it by mScoreScaleSize and
			// fades it by 0.01 per call.
			mScorePosYs[i] = posY;
			mScorePosXs[i] = posX;
			mScoreTypes[i] = type;
			mScoreAlphas[i] = 1.0f;
			mScoreScales[i] = scoreScale;

			// Point values by kind: 1000, 750, 500, 250, 100 or 50.
			if (type == P1000_TYPE) {
				mTotalPoints += 1000;
			} else if (type == P750_TYPE) {
				mTotalPoints += 750;
			} else if (type == P500_TYPE) {
				mTotalPoints += 500;
			} else if (type == P250_TYPE) {
				mTotalPoints += 250;
			} else if (type == P100_TYPE) {
				mTotalPoints += 100;
			} else if (type == P50_TYPE) {
				mTotalPoints += 50;
			}

			// A sum that wraps past Long.MAX_VALUE into negative values resets the total to 0,
			// which keeps the digit string free of a minus sign.
			if (mTotalPoints < 0)
				mTotalPoints = 0;
			
			// Counted even for an unmatched type, so draw's early stop and updatePos's decrement
			// stay balanced with the slots that are live.
			mNumScores++;
			if (curScore != mTotalPoints)
				addTotalScore();
			// Ends the search after filling one slot.
			break;
		}
	}
	
	/**
	 * Builds every direct buffer from its array; allocateDirect × 4 gives 4 bytes per float, and
	 * native byte order is what GL expects. No GL calls happen here, so the object can be built
	 * before a context exists.
	 */
	public Scores() {
		// Marks textures as not generated, so release does nothing until loadGLTexture has run.
		score_textures[0] = -1;
		mTotalPoints = 0;

        ByteBuffer vbb = ByteBuffer.allocateDirect(lifebar_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mLifeBarVertexBuffer = vbb.asFloatBuffer();
        mLifeBarVertexBuffer.put(lifebar_vertex);
        // Rewinds to 0 after put so GL reads from the first float. The same step follows every
        // buffer fill below and in setScale.
        mLifeBarVertexBuffer.position(0);
        
        ByteBuffer tbb = ByteBuffer.allocateDirect(lifebar_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mLifeBarTextureBuffer = tbb.asFloatBuffer();
        mLifeBarTextureBuffer.put(lifebar_texture);
        mLifeBarTextureBuffer.position(0);
		
        vbb = ByteBuffer.allocateDirect(lifebar_fill_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mLifeBarFillVertexBuffer = vbb.asFloatBuffer();
        mLifeBarFillVertexBuffer.put(lifebar_fill_vertex);
        mLifeBarFillVertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(lifebar_fill_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mLifeBarFillTextureBuffer = tbb.asFloatBuffer();
        mLifeBarFillTextureBuffer.put(lifebar_fill_texture);
        mLifeBarFillTextureBuffer.position(0);
        
        vbb = ByteBuffer.allocateDirect(scoreP1000_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mScoreP1000VertexBuffer = vbb.asFloatBuffer();
        mScoreP1000VertexBuffer.put(scoreP1000_vertex);
        mScoreP1000VertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(scoreP1000_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mScoreP1000TextureBuffer = tbb.asFloatBuffer();
        mScoreP1000TextureBuffer.put(scoreP1000_texture);
        mScoreP1000TextureBuffer.position(0);
        
        vbb = ByteBuffer.allocateDirect(scoreP750_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mScoreP750VertexBuffer = vbb.asFloatBuffer();
        mScoreP750VertexBuffer.put(scoreP750_vertex);
        mScoreP750VertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(scoreP750_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mScoreP750TextureBuffer = tbb.asFloatBuffer();
        mScoreP750TextureBuffer.put(scoreP750_texture);
        mScoreP750TextureBuffer.position(0);

        vbb = ByteBuffer.allocateDirect(scoreP500_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mScoreP500VertexBuffer = vbb.asFloatBuffer();
        mScoreP500VertexBuffer.put(scoreP500_vertex);
        mScoreP500VertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(scoreP500_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mScoreP500TextureBuffer = tbb.asFloatBuffer();
        mScoreP500TextureBuffer.put(scoreP500_texture);
        mScoreP500TextureBuffer.position(0);

        vbb = ByteBuffer.allocateDirect(scoreP250_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mScoreP250VertexBuffer = vbb.asFloatBuffer();
        mScoreP250VertexBuffer.put(scoreP250_vertex);
        mScoreP250VertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(scoreP250_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mScoreP250TextureBuffer = tbb.asFloatBuffer();
        mScoreP250TextureBuffer.put(scoreP250_texture);
        mScoreP250TextureBuffer.position(0);

        vbb = ByteBuffer.allocateDirect(scoreP100_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mScoreP100VertexBuffer = vbb.asFloatBuffer();
        mScoreP100VertexBuffer.put(scoreP100_vertex);
        mScoreP100VertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(scoreP100_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mScoreP100TextureBuffer = tbb.asFloatBuffer();
        mScoreP100TextureBuffer.put(scoreP100_texture);
        mScoreP100TextureBuffer.position(0);
        
        vbb = ByteBuffer.allocateDirect(scoreP50_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mScoreP50VertexBuffer = vbb.asFloatBuffer();
        mScoreP50VertexBuffer.put(scoreP50_vertex);
        mScoreP50VertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(scoreP50_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mScoreP50TextureBuffer = tbb.asFloatBuffer();
        mScoreP50TextureBuffer.put(scoreP50_texture);
        mScoreP50TextureBuffer.position(0);
		
        vbb = ByteBuffer.allocateDirect(pause_button_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mPauseButtonVertexBuffer = vbb.asFloatBuffer();
        mPauseButtonVertexBuffer.put(pause_button_vertex);
        mPauseButtonVertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(pause_button_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mPauseButtonTextureBuffer = tbb.asFloatBuffer();
        mPauseButtonTextureBuffer.put(pause_button_texture);
        mPauseButtonTextureBuffer.position(0);
        
        vbb = ByteBuffer.allocateDirect(play_button_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mPlayButtonVertexBuffer = vbb.asFloatBuffer();
        mPlayButtonVertexBuffer.put(play_button_vertex);
        mPlayButtonVertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(play_button_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mPlayButtonTextureBuffer = tbb.asFloatBuffer();
        mPlayButtonTextureBuffer.put(play_button_texture);
        mPlayButtonTextureBuffer.position(0);
        
        // Digit atlases get vertex buffers only; their texture coordinates come from the per-digit
        // buffers that follow.
        vbb = ByteBuffer.allocateDirect(number03_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mNumbers03VertexBuffer = vbb.asFloatBuffer();
        mNumbers03VertexBuffer.put(number03_vertex);
        mNumbers03VertexBuffer.position(0);
        
        vbb = ByteBuffer.allocateDirect(number47_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mNumbers47VertexBuffer = vbb.asFloatBuffer();
        mNumbers47VertexBuffer.put(number47_vertex);
        mNumbers47VertexBuffer.position(0);
        
        vbb = ByteBuffer.allocateDirect(number89_vertex.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        mNumbers89VertexBuffer = vbb.asFloatBuffer();
        mNumbers89VertexBuffer.put(number89_vertex);
        mNumbers89VertexBuffer.position(0);
        
        tbb = ByteBuffer.allocateDirect(zero_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mZeroTextureBuffer = tbb.asFloatBuffer();
        mZeroTextureBuffer.put(zero_texture);
        mZeroTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(one_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mOneTextureBuffer = tbb.asFloatBuffer();
        mOneTextureBuffer.put(one_texture);
        mOneTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(two_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mTwoTextureBuffer = tbb.asFloatBuffer();
        mTwoTextureBuffer.put(two_texture);
        mTwoTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(three_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mThreeTextureBuffer = tbb.asFloatBuffer();
        mThreeTextureBuffer.put(three_texture);
        mThreeTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(four_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mFourTextureBuffer = tbb.asFloatBuffer();
        mFourTextureBuffer.put(four_texture);
        mFourTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(five_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mFiveTextureBuffer = tbb.asFloatBuffer();
        mFiveTextureBuffer.put(five_texture);
        mFiveTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(six_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mSixTextureBuffer = tbb.asFloatBuffer();
        mSixTextureBuffer.put(six_texture);
        mSixTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(seven_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mSevenTextureBuffer = tbb.asFloatBuffer();
        mSevenTextureBuffer.put(seven_texture);
        mSevenTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(eight_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mEightTextureBuffer = tbb.asFloatBuffer();
        mEightTextureBuffer.put(eight_texture);
        mEightTextureBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(nine_texture.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        mNineTextureBuffer = tbb.asFloatBuffer();
        mNineTextureBuffer.put(nine_texture);
        mNineTextureBuffer.position(0);

        // The sprite and digit arrays are reset on the first setScale, not here.
        mInited = false;
	}
	
    /**
     * Renders the HUD in a fixed order: life frame, fill segments, point sprites by kind, the
     * button, then digits by atlas. Each quad is placed with a fresh identity matrix and a
     * translation, so quad positions are absolute in the width/height units given to setScale. The
     * pushed matrix is restored at the end, so the caller's modelview is unchanged. It assumes
     * loadGLTexture and setScale have run and that vertex and texture-coordinate arrays and 2D
     * texturing are enabled by the caller.
     */
    public void draw(GL10 gl) {    
        // The push/pop pair keeps the glLoadIdentity calls below from altering the caller's
        // matrix.
        gl.glPushMatrix();
        gl.glLoadIdentity();
        
        int start = 0;
        // Binding once per texture and drawing every quad that uses it keeps texture switches to
        // one per image.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[LIFEBAR_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mLifeBarVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mLifeBarTextureBuffer);
		
		gl.glLoadIdentity();
		gl.glTranslatef(mLifeBarPosX, mLifeBarPosY, 0);
		// The frame uses the digits' translucency with no tint.
		gl.glColor4f(1.f, 1.f, 1.f, mNumAlpha);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, lifebar_vertex.length/3);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[LIFEBAR_FILL_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mLifeBarFillVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mLifeBarFillTextureBuffer);

        // One fill quad per remaining life; zero lives draws none.
        for (int i = 0; i < mLifeLeft; ++i) {
        	gl.glLoadIdentity();
        	// Segment i is centred at the frame's left edge (centre minus half width), plus 4 ×
        	// mLifeBarFillOff, plus one full segment width (2 × mLifeBarFillWidth) per step.
        	// Example: mLifeBarWidth 28 gives a segment half width of 28/7 = 4 and an offset of
        	// about 1.78, so centres are at posX - 28 + 7.1 + 8i.
        	gl.glTranslatef(mLifeBarPosX-mLifeBarWidth+(mLifeBarFillOff*4.0f)+mLifeBarFillWidth*i*2, mLifeBarPosY, 0);	
        	gl.glColor4f(mLifeBarR, mLifeBarG, mLifeBarB, mNumAlpha);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, lifebar_fill_vertex.length/3);
        }
        
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P1000_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mScoreP1000VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mScoreP1000TextureBuffer);
		
		start = 0;
		// counts drawn scores across all score types
		int found = 0;
    	// Walks the whole pool for each kind because slots of different kinds are mixed together.
    	for (int i = 0; i < MAX_SCORES; ++i) {
    		if (mScoreTypes[i] != P1000_TYPE)
    			continue;
    		
    		// Free slots are skipped, so their leftover data is never drawn.
    		if (mScoreAlphas[i] <= 0.0f)
    			continue;
    		
    		if (found >= mNumScores)
    			break;
    		
    		gl.glLoadIdentity();
    		gl.glTranslatef(mScorePosXs[i], mScorePosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mScoreAlphas[i]);
        	// Scales about the sprite's centre, after the translation. The z factor is 0 for these
        	// flat quads.
        	gl.glScalef(mScoreScales[i], mScoreScales[i], 0);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, scoreP1000_vertex.length/3);
            found++;
        }
    	
		// The remaining five passes repeat the p1000 pass for each other kind and keep
		// incrementing the same found count.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P750_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mScoreP750VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mScoreP750TextureBuffer);
		
		start = 0;
    	for (int i = 0; i < MAX_SCORES; ++i) {
    		if (mScoreTypes[i] != P750_TYPE)
    			continue;
    		
    		if (mScoreAlphas[i] <= 0.0f)
    			continue;
    		
    		if (found >= mNumScores)
    			break;
    		
    		gl.glLoadIdentity();
    		gl.glTranslatef(mScorePosXs[i], mScorePosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mScoreAlphas[i]);
        	gl.glScalef(mScoreScales[i], mScoreScales[i], 0);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, scoreP750_vertex.length/3);
            found++;
        }
    	
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P500_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mScoreP500VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mScoreP500TextureBuffer);
		
		start = 0;
    	for (int i = 0; i < MAX_SCORES; ++i) {
    		if (mScoreTypes[i] != P500_TYPE)
    			continue;
    		
    		if (mScoreAlphas[i] <= 0.0f)
    			continue;
    		
    		if (found >= mNumScores)
    			break;
    		
    		gl.glLoadIdentity();
    		gl.glTranslatef(mScorePosXs[i], mScorePosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mScoreAlphas[i]);
        	gl.glScalef(mScoreScales[i], mScoreScales[i], 0);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, scoreP500_vertex.length/3);  
            found++;
        }
    	
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P250_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mScoreP250VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mScoreP250TextureBuffer);

		start = 0;
    	for (int i = 0; i < MAX_SCORES; ++i) {
    		if (mScoreTypes[i] != P250_TYPE)
    			continue;
    		
    		if (mScoreAlphas[i] <= 0.0f)
    			continue;
    		
    		if (found >= mNumScores)
    			break;

    		gl.glLoadIdentity();
    		gl.glTranslatef(mScorePosXs[i], mScorePosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mScoreAlphas[i]);
        	gl.glScalef(mScoreScales[i], mScoreScales[i], 0);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, scoreP250_vertex.length/3);  
            found++;
        }
    	
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P100_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mScoreP100VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mScoreP100TextureBuffer);
		
		start = 0;
    	for (int i = 0; i < MAX_SCORES; ++i) {
    		if (mScoreTypes[i] != P100_TYPE)
    			continue;
    		
    		if (mScoreAlphas[i] <= 0.0f)
    			continue;
    		
    		if (found >= mNumScores)
    			break;

    		gl.glLoadIdentity();
    		gl.glTranslatef(mScorePosXs[i], mScorePosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mScoreAlphas[i]);
        	gl.glScalef(mScoreScales[i], mScoreScales[i], 0);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, scoreP100_vertex.length/3);  
            found++;
        }
    	
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P50_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mScoreP50VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mScoreP50TextureBuffer);
		
		start = 0;
    	for (int i = 0; i < MAX_SCORES; ++i) {
    		if (mScoreTypes[i] != P50_TYPE)
    			continue;
    		
    		if (mScoreAlphas[i] <= 0.0f)
    			continue;
    		
    		if (found >= mNumScores)
    			break;

    		gl.glLoadIdentity();
    		gl.glTranslatef(mScorePosXs[i], mScorePosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mScoreAlphas[i]);
        	gl.glScalef(mScoreScales[i], mScoreScales[i], 0);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, scoreP50_vertex.length/3);  
            found++;
        }
    	
    	// Chooses the image by state. Both branches use the pause button's buffers, which setScale
    	// sizes the same as the play button's.
    	if (mPaused == false) {
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[PAUSE_BUTTON_TYPE]);
    		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mPauseButtonVertexBuffer);
    		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mPauseButtonTextureBuffer);
    	} else {
    		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[PLAY_BUTTON_TYPE]);
    		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mPauseButtonVertexBuffer);
    		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mPauseButtonTextureBuffer);
    	}
		gl.glLoadIdentity();
		gl.glTranslatef(mButtonPosX, mButtonPosY, 0);
		// Button is drawn at a fixed 35% opacity.
		gl.glColor4f(1.f, 1.f, 1.f, 0.35f);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, pause_button_vertex.length/3);

    	// Counts digits drawn across all three atlas passes, stopping each pass once mNumNums have
    	// been drawn.
    	int num = 0;
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[NUMBERS03_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mNumbers03VertexBuffer);
		
        // Each pass scans every digit slot and draws only the digits its bound atlas holds. A slot
        // whose value is -1, as set by the first setScale, matches no pass.
        for (int i = 0; i < MAX_NUMS; ++i) {
    		
        	if (mNumTypes[i] == ZERO_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mZeroTextureBuffer);
        	} else if (mNumTypes[i] == ONE_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mOneTextureBuffer);
        	} else if (mNumTypes[i] == TWO_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTwoTextureBuffer);
        	} else if (mNumTypes[i] == THREE_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mThreeTextureBuffer);
        	} else {
        		// Digits 4-9 are left for the later passes with their own atlases.
        		continue;
        	}
        	
        	// Checked after the value test, so slots holding other digits never use up the count.
        	if (num >= mNumNums)
        		break;
        	
    		gl.glLoadIdentity();
    		gl.glTranslatef(mNumPosXs[i], mNumPosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mNumAlpha);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, number03_vertex.length/3);                       
            num++;
        }
        
		// Same scan for the 4-7 atlas, continuing the shared count.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[NUMBERS47_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mNumbers47VertexBuffer);

        for (int i = 0; i < MAX_NUMS; ++i) {
        	
        	if (mNumTypes[i] == FOUR_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mFourTextureBuffer);
        	} else if (mNumTypes[i] == FIVE_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mFiveTextureBuffer);
        	} else if (mNumTypes[i] == SIX_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mSixTextureBuffer);
        	} else if (mNumTypes[i] == SEVEN_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mSevenTextureBuffer);
        	} else {
        		continue;
        	}
        	
        	if (num >= mNumNums)
        		break;
        	
    		gl.glLoadIdentity();
    		gl.glTranslatef(mNumPosXs[i], mNumPosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mNumAlpha);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, number47_vertex.length/3);    
            num++;
        }
		// Same scan for the 8-9 atlas.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[NUMBERS89_TYPE]);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mNumbers89VertexBuffer);

        for (int i = 0; i < MAX_NUMS; ++i) {
        	
        	if (mNumTypes[i] == EIGHT_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mEightTextureBuffer);
        	}else if (mNumTypes[i] == NINE_TYPE) {
        		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mNineTextureBuffer);
        	} else {
        		continue;
        	}
        	
        	if (num >= mNumNums)
        		break;
        	
    		gl.glLoadIdentity();
    		gl.glTranslatef(mNumPosXs[i], mNumPosYs[i], 0);
    		gl.glColor4f(1, 1, 1, mNumAlpha);
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, start, number89_vertex.length/3);  
            num++;
        }

    	// Restores the matrix pushed at the start.
    	gl.glPopMatrix();
    }
    
    /**
     * Creates all 13 texture names, then decodes each bitmap from app resources and uploads it
     * into its slot, keeping the pixel sizes that setScale needs. It must run on the thread that
     * owns the current GL context and before setScale, or every derived size is computed from
     * zero. If a bitmap fails to decode, it logs and returns at once, so later slots keep no image
     * and their recorded sizes stay 0.
     */
    public void loadGLTexture(GL10 gl, Context context) {
    	// Fills every slot, replacing the -1 marker in slot 0 so release will later delete these
    	// names.
    	gl.glGenTextures(score_textures.length, score_textures, 0);
    	
    	// Each resource goes through the same steps: decode, check for null, close the stream,
    	// record size, bind, set filters, upload, recycle.
    	InputStream is = context.getResources().openRawResource(R.drawable.numbers03);
		Bitmap num = null;
        try {
        	num = BitmapFactory.decodeStream(is); 
        } finally {
        	// decodeStream returns null for data it cannot decode; that case logs and ends the
        	// whole load.
        	if (num == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (num == null)
        	return;
        
    	// Only this atlas's size is kept, and it sizes all three digit atlases in setScale.
    	mNumTexWidth = num.getWidth();
    	mNumTexHeight = num.getHeight();
    	
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[NUMBERS03_TYPE]);
    	// Nearest filtering keeps texels sharp when the quad is scaled, with no blending between
    	// neighbours.
    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        // Uploads the bitmap as level 0 of the bound texture, keeping the bitmap's own format.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, num, 0);
        // Frees the bitmap's pixels once GL holds its own copy.
        num.recycle();
        
        is = context.getResources().openRawResource(R.drawable.numbers47);
        num = null;
        try {
        	num = BitmapFactory.decodeStream(is); 
        } finally {
        	if (num == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (num == null)
        	return;
        
    	// No size is recorded for numbers47, so its bitmap must match numbers03 in size for the
    	// shared quad to fit.
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[NUMBERS47_TYPE]);
    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, num, 0);
        num.recycle();
        
        is = context.getResources().openRawResource(R.drawable.numbers89);
        num = null;
        try {
        	num = BitmapFactory.decodeStream(is); 
        } finally {
        	if (num == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (num == null)
        	return;
        
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[NUMBERS89_TYPE]);
    	gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, num, 0);
        num.recycle();
        
        is = context.getResources().openRawResource(R.drawable.p1000);
        Bitmap score1000 = null;
        try {
        	score1000 = BitmapFactory.decodeStream(is); 
        } finally {
        	if (score1000 == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (score1000 == null)
        	return;
        
        // Pixel sizes of each point image; setScale multiplies them by the active-area fractions.
        mScore1000TexWidth = score1000.getWidth();
        mScore1000TexHeight = score1000.getHeight();
        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P1000_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, score1000, 0);
        score1000.recycle();
        
        is = context.getResources().openRawResource(R.drawable.p50);
        Bitmap score50 = null;
        try {
        	score50 = BitmapFactory.decodeStream(is); 
        } finally {
        	if (score50 == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (score50 == null)
        	return;
        
        mScore50TexWidth = score50.getWidth();
        mScore50TexHeight = score50.getHeight();
        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P50_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, score50, 0);
        score50.recycle();
        
        is = context.getResources().openRawResource(R.drawable.p100);
        Bitmap score100 = null;
        try {
        	score100 = BitmapFactory.decodeStream(is); 
        } finally {
        	if (score100 == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (score100 == null)
        	return;
        
        mScore100TexWidth = score100.getWidth();
        mScore100TexHeight = score100.getHeight();
        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P100_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, score100, 0);
        score100.recycle();
        
        is = context.getResources().openRawResource(R.drawable.p500);
        Bitmap score500 = null;
        try {
        	score500 = BitmapFactory.decodeStream(is); 
        } finally {
        	if (score500 == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (score500 == null)
        	return;
        
        mScore500TexWidth = score500.getWidth();
        mScore500TexHeight = score500.getHeight();
        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P500_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, score500, 0);
        score500.recycle();
        
        is = context.getResources().openRawResource(R.drawable.p250);
        Bitmap score250 = null;
        try {
        	score250 = BitmapFactory.decodeStream(is); 
        } finally {
        	if (score250 == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (score250 == null)
        	return;
        
        mScore250TexWidth = score250.getWidth();
        mScore250TexHeight = score250.getHeight();
        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P250_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, score250, 0);
        score250.recycle();
        
        is = context.getResources().openRawResource(R.drawable.p750);
        Bitmap score750 = null;
        try {
        	score750 = BitmapFactory.decodeStream(is); 
        } finally {
        	if (score750 == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (score750 == null)
        	return;
        
        mScore750TexWidth = score750.getWidth();
        mScore750TexHeight = score750.getHeight();
        
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[P750_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, score750, 0);
        score750.recycle();
        
        is = context.getResources().openRawResource(R.drawable.pause_button);
        Bitmap button = null;

		try {
			button = BitmapFactory.decodeStream(is);
		} finally {
			if (button == null) {
				Log.e("AI", "Error while decoding score texture");
			}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
		}
		if (button == null)
			return;

		// The pause bitmap's size sizes both buttons; the play bitmap's size is not read.
		mButtonTexWidth = button.getWidth();
		mButtonTexHeight = button.getHeight();

        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[PAUSE_BUTTON_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, button, 0);
        button.recycle();
        
        is = context.getResources().openRawResource(R.drawable.play_button);
        button = null;
        
		try {
			button = BitmapFactory.decodeStream(is);
		} finally {
			if (button == null) {
				Log.e("AI", "Error while decoding score texture");
			}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
		}
		if (button == null)
			return;

        // The play image goes into slot 12. draw binds it while mPaused is true.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[PLAY_BUTTON_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, button, 0);
        button.recycle();        
        
        is = context.getResources().openRawResource(R.drawable.lifebar);
        Bitmap lifebar = null;
        try {
        	lifebar = BitmapFactory.decodeStream(is); 
        } finally {
        	if (lifebar == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (lifebar == null)
        	return;
        
        mLifeBarTexWidth = lifebar.getWidth();
        mLifeBarTexHeight = lifebar.getHeight();
        
        // Frame size recorded here also sizes the fill segments; the filler bitmap's own size is
        // not read.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[LIFEBAR_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, lifebar, 0);
        lifebar.recycle();
        
        is = context.getResources().openRawResource(R.drawable.lifebar_filler);
        lifebar = null;
        try {
        	lifebar = BitmapFactory.decodeStream(is); 
        } finally {
        	if (lifebar == null) {
        		Log.e("AI", "Error while decoding score texture");
        	}
			try {
				is.close();
			} catch (IOException e) {
				Log.e("AI", "IO error while closing inputstream");
				return;
			}
        }
        if (lifebar == null)
        	return;
        
        // The filler image is tinted per life level by draw's glColor4f.
        gl.glBindTexture(GL10.GL_TEXTURE_2D, score_textures[LIFEBAR_FILL_TYPE]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        
        // Clamp to edge so the texture won't repeat
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, lifebar, 0);
        lifebar.recycle();
        
    }    
    
	/**
	 * Advances the sprite animation by one step: each live sprite grows by mScoreScaleSize and
	 * loses 0.01 alpha. A new sprite at alpha 1.0 lasts about 100 calls. Example: width 1000 gives
	 * growth 0.02 per call, so a sprite starting at scale 1.0 ends near 3.0. It must be called
	 * once per frame for sprites to fade and free their slots.
	 */
	public void updatePos() {
		for (int i = 0; i < MAX_SCORES; ++i) {
			// Free slots neither grow nor change the live count.
			if (mScoreAlphas[i] <= 0.0f)
				continue;

			mScoreScales[i] += mScoreScaleSize;
			// The last step sets alpha to exactly 0 rather than a small negative, frees the slot
			// and lowers mNumScores, so each sprite decrements the count only once.
			if (mScoreAlphas[i]-0.01f > 0.0f) {
				mScoreAlphas[i] -= 0.01f;				
			} else {
				mScoreAlphas[i] = 0.0f;
				mNumScores--;
			}
		}
	}
	
    /**
     * Recomputes every on-screen size from the surface size and the bitmap sizes from
     * loadGLTexture, rewrites the vertex and digit texture-coordinate buffers, and lays out the
     * digits again. All sizes are half extents rounded up to whole units, and each element fits a
     * fraction of the width: p1000 8%, other points 6%, p50 5%, button 5.5%, life bar 3%, digits
     * 2.5%. It may be called repeatedly, e.g. on every surface change.
     */
    public void setScale(int width, int height) {
    	// The first call resets the pool to empty slots with scale 1, and marks every digit slot
    	// as no digit (-1), parked below the screen.
    	if (!mInited) {
			Arrays.fill(mScorePosXs, 0);
			Arrays.fill(mScorePosYs, 0);
			Arrays.fill(mScoreTypes, 0);
			Arrays.fill(mScoreAlphas, 0);
			Arrays.fill(mScoreScales, 1.0f);
			
			Arrays.fill(mNumPosXs, 0);
			// Parks digits at -height, so the parked value tracks the current height.
			Arrays.fill(mNumPosYs, -height);
			Arrays.fill(mNumTypes, -1);
    		mInited = true;
    	} else if (height != mHeight) {
    		for (int i = 0; i < MAX_NUMS; ++i) {
    			if (mNumPosYs[i] == -mHeight)
    				mNumPosYs[i] = -height;
    		}
    	}
    	// Stored before the sizing below, because the lifebar's y position reads mHeight.
    	mWidth = width;
    	mHeight = height;
    	
    	// Taking the smaller of the two scale factors fits the larger of the active width and
    	// height to dsize. Example: width 1000 gives dsize 80; an active area of 250 × 96 pixels
    	// gets scale 80/250 = 0.32, so about 80 × 31. Because these are half extents, the drawn
    	// quad is about 160 × 62.
    	float dsize = 0.08f*width;
    	float scalew = dsize / (mScore1000TexHeight*mScore1000AHeight);	
    	float scaleh = dsize / (mScore1000TexWidth*mScore1000AWidth);	
    	// Pairing a target with the wrong axis does not change the result, since only the minimum
    	// is used.
    	float scale = Math.min(scalew, scaleh);
    	// Truncating to int after the ceiling keeps every half extent a whole number.
    	mScore1000Width = (int)Math.ceil(mScore1000TexWidth*mScore1000AWidth*scale);
    	mScore1000Height = (int)Math.ceil(mScore1000TexHeight*mScore1000AHeight*scale);
    	mScore1000Scale = 1.0f;

    	// 750, 500, 250 and 100 share this 6% target, each with its own active-area fractions.
    	dsize = 0.06f*width;
    	scalew = dsize / (mScore750TexWidth*mScore750AWidth);	
    	scaleh = dsize / (mScore750TexHeight*mScore750AHeight);	
    	scale = Math.min(scalew, scaleh);
    	mScore750Width = (int)Math.ceil(mScore750TexWidth*mScore750AWidth*scale);
    	mScore750Height = (int)Math.ceil(mScore750TexHeight*mScore750AHeight*scale);
    	mScore750Scale = 1.0f;
    	
    	scalew = dsize / (mScore500TexWidth*mScore500AWidth);	
    	scaleh = dsize / (mScore500TexHeight*mScore500AHeight);	
    	scale = Math.min(scalew, scaleh);
    	mScore500Width = (int)Math.ceil(mScore500TexWidth*mScore500AWidth*scale);
    	mScore500Height = (int)Math.ceil(mScore500TexHeight*mScore500AHeight*scale);
    	mScore500Scale = 1.0f;
    	
    	scalew = dsize / (mScore250TexWidth*mScore250AWidth);	
    	scaleh = dsize / (mScore250TexHeight*mScore250AHeight);	
    	scale = Math.min(scalew, scaleh);
    	mScore250Width = (int)Math.ceil(mScore250TexWidth*mScore250AWidth*scale);
    	mScore250Height = (int)Math.ceil(mScore250TexHeight*mScore250AHeight*scale);
    	mScore250Scale = 1.0f;
    	
    	scalew = dsize / (mScore100TexWidth*mScore100AWidth);	
    	scaleh = dsize / (mScore100TexHeight*mScore100AHeight);	
    	scale = Math.min(scalew, scaleh);
    	mScore100Width = (int)Math.ceil(mScore100TexWidth*mScore100AWidth*scale);
    	mScore100Height = (int)Math.ceil(mScore100TexHeight*mScore100AHeight*scale);
    	mScore100Scale = 1.0f;
    	
    	// The 50-point sprite uses a 5% target.
    	dsize = 0.05f*width;
    	scalew = dsize / (mScore50TexWidth*mScore50AWidth);	
    	scaleh = dsize / (mScore50TexHeight*mScore50AHeight);	
    	scale = Math.min(scalew, scaleh);
    	mScore50Width = (int)Math.ceil(mScore50TexWidth*mScore50AWidth*scale);
    	mScore50Height = (int)Math.ceil(mScore50TexHeight*mScore50AHeight*scale);
    	mScore50Scale = 1.0f;
    		
    	// Button fitted to 5.5% of the width using its full bitmap, no active-area fractions.
    	dsize = 0.055f*width;
    	scalew = dsize / (mButtonTexWidth);	
    	scaleh = dsize / (mButtonTexHeight);	
    	scale = Math.min(scalew, scaleh);
    	mButtonWidth = (int)Math.ceil(mButtonTexWidth*scale);
    	mButtonHeight = (int)Math.ceil(mButtonTexHeight*scale);
    	// Centre at one half extent from each axis puts the button's corner at (0, 0): the
    	// bottom-left corner, since isPauseClicked turns incoming y into a bottom-up coordinate.
    	mButtonPosX = mButtonWidth;
    	mButtonPosY = mButtonHeight;
    	
    	// Writes x and y of the four strip corners as ±half extents; z stays 0. The same pattern
    	// follows for every quad below.
    	pause_button_vertex[(0*3)+0] = -mButtonWidth;
    	pause_button_vertex[(0*3)+1] = -mButtonHeight;
    	pause_button_vertex[(1*3)+0] = mButtonWidth;
    	pause_button_vertex[(1*3)+1] = -mButtonHeight;
    	pause_button_vertex[(2*3)+0] = -mButtonWidth;
    	pause_button_vertex[(2*3)+1] = mButtonHeight;
    	pause_button_vertex[(3*3)+0] = mButtonWidth;
    	pause_button_vertex[(3*3)+1] = mButtonHeight;

    	// clear() resets position and limit before writing the 12 new floats; then the buffer is
    	// rewound for GL.
    	mPauseButtonVertexBuffer.clear();
    	mPauseButtonVertexBuffer.put(pause_button_vertex);
    	mPauseButtonVertexBuffer.position(0);

    	play_button_vertex[(0*3)+0] = -mButtonWidth;
    	play_button_vertex[(0*3)+1] = -mButtonHeight;
    	play_button_vertex[(1*3)+0] = mButtonWidth;
    	play_button_vertex[(1*3)+1] = -mButtonHeight;
    	play_button_vertex[(2*3)+0] = -mButtonWidth;
    	play_button_vertex[(2*3)+1] = mButtonHeight;
    	play_button_vertex[(3*3)+0] = mButtonWidth;
    	play_button_vertex[(3*3)+1] = mButtonHeight;
    	mPlayButtonVertexBuffer.clear();
    	mPlayButtonVertexBuffer.put(play_button_vertex);
    	mPlayButtonVertexBuffer.position(0);
    	
    	// Life bar fitted to 3% of the width.
    	dsize = 0.03f*width;
    	scalew = dsize / (mLifeBarTexWidth);	
    	scaleh = dsize / (mLifeBarTexHeight);	
    	scale = Math.min(scalew, scaleh);
    	mLifeBarWidth = (int)Math.ceil(mLifeBarTexWidth*scale);
    	mLifeBarHeight = (int)Math.ceil(mLifeBarTexHeight*scale);
    	// One half extent in from the left, plus 0.1% of the width as margin.
    	mLifeBarPosX = mLifeBarWidth+(0.001f*width);
    	// One half extent down from the top, plus 0.1% of the height as margin, putting the bar in
    	// the top-left corner.
    	mLifeBarPosY = mHeight-mLifeBarHeight-(0.001f*height);
    	
    	lifebar_vertex[(0*3)+0] = -mLifeBarWidth;
    	lifebar_vertex[(0*3)+1] = -mLifeBarHeight;
    	lifebar_vertex[(1*3)+0] = mLifeBarWidth;
    	lifebar_vertex[(1*3)+1] = -mLifeBarHeight;
    	lifebar_vertex[(2*3)+0] = -mLifeBarWidth;
    	lifebar_vertex[(2*3)+1] = mLifeBarHeight;
    	lifebar_vertex[(3*3)+0] = mLifeBarWidth;
    	lifebar_vertex[(3*3)+1] = mLifeBarHeight;
    	mLifeBarVertexBuffer.clear();
    	mLifeBarVertexBuffer.put(lifebar_vertex);
    	mLifeBarVertexBuffer.position(0);

    	// Integer division of the half width into MAX_LIFE segments. Example: 28 / 7 = 4, so each
    	// segment is 8 wide. Any remainder leaves part of the frame unfilled.
    	mLifeBarFillWidth = mLifeBarWidth/(MAX_LIFE);
    	mLifeBarFillHeight = mLifeBarHeight;
    	// Offset in units for draw's first segment: half width × 0.0634, about 1.78 for a half
    	// width of 28.
    	mLifeBarFillOff = mLifeBarWidth*mLifeBarFillAOff;
    	lifebar_fill_vertex[(0*3)+0] = -mLifeBarFillWidth;
    	lifebar_fill_vertex[(0*3)+1] = -mLifeBarFillHeight;
    	lifebar_fill_vertex[(1*3)+0] = mLifeBarFillWidth;
    	lifebar_fill_vertex[(1*3)+1] = -mLifeBarFillHeight;
    	lifebar_fill_vertex[(2*3)+0] = -mLifeBarFillWidth;
    	lifebar_fill_vertex[(2*3)+1] = mLifeBarFillHeight;
    	lifebar_fill_vertex[(3*3)+0] = mLifeBarFillWidth;
    	lifebar_fill_vertex[(3*3)+1] = mLifeBarFillHeight;
    	mLifeBarFillVertexBuffer.clear();
    	mLifeBarFillVertexBuffer.put(lifebar_fill_vertex);
    	mLifeBarFillVertexBuffer.position(0);
    	
    	// Digit quads fit 2.5% of the width, using 0.26 of the atlas width as one digit's area.
    	dsize = 0.025f*width;
    	scalew = dsize / (mNumTexWidth*NUM_WSIZE);	
    	scaleh = dsize / (mNumTexHeight*NUM_HSIZE);	
    	scale = Math.min(scalew, scaleh);
    	mNumWidth = (int)Math.ceil(mNumTexWidth*NUM_WSIZE*scale);
    	mNumHeight = (int)Math.ceil(mNumTexHeight*NUM_HSIZE*scale);
    	// Replaces the 0.6 starting opacity for the digits and the life bar.
    	mNumAlpha = 0.40f;
    	
    	// Growth rate scales with screen width, so sprites reach similar relative sizes on any
    	// screen. It also sets add's edge margin.
    	mScoreScaleSize = 0.00002f*width;
    	
    	// Point sprite quads are rebuilt from the half extents computed above; each uses the same
    	// corner layout as the buttons.
    	scoreP1000_vertex[(0*3)+0] = -mScore1000Width;
    	scoreP1000_vertex[(0*3)+1] = -mScore1000Height;
    	scoreP1000_vertex[(1*3)+0] = mScore1000Width;
    	scoreP1000_vertex[(1*3)+1] = -mScore1000Height;
    	scoreP1000_vertex[(2*3)+0] = -mScore1000Width;
    	scoreP1000_vertex[(2*3)+1] = mScore1000Height;
    	scoreP1000_vertex[(3*3)+0] = mScore1000Width;
    	scoreP1000_vertex[(3*3)+1] = mScore1000Height;
    	mScoreP1000VertexBuffer.clear();
    	mScoreP1000VertexBuffer.put(scoreP1000_vertex);
    	mScoreP1000VertexBuffer.position(0);
    	
    	scoreP750_vertex[(0*3)+0] = -mScore750Width;
    	scoreP750_vertex[(0*3)+1] = -mScore750Height;
    	scoreP750_vertex[(1*3)+0] = mScore750Width;
    	scoreP750_vertex[(1*3)+1] = -mScore750Height;
    	scoreP750_vertex[(2*3)+0] = -mScore750Width;
    	scoreP750_vertex[(2*3)+1] = mScore750Height;
    	scoreP750_vertex[(3*3)+0] = mScore750Width;
    	scoreP750_vertex[(3*3)+1] = mScore750Height;
    	mScoreP750VertexBuffer.clear();
    	mScoreP750VertexBuffer.put(scoreP750_vertex);
    	mScoreP750VertexBuffer.position(0);
    	
    	scoreP500_vertex[(0*3)+0] = -mScore500Width;
    	scoreP500_vertex[(0*3)+1] = -mScore500Height;
    	scoreP500_vertex[(1*3)+0] = mScore500Width;
    	scoreP500_vertex[(1*3)+1] = -mScore500Height;
    	scoreP500_vertex[(2*3)+0] = -mScore500Width;
    	scoreP500_vertex[(2*3)+1] = mScore500Height;
    	scoreP500_vertex[(3*3)+0] = mScore500Width;
    	scoreP500_vertex[(3*3)+1] = mScore500Height;
    	mScoreP500VertexBuffer.clear();
    	mScoreP500VertexBuffer.put(scoreP500_vertex);
    	mScoreP500VertexBuffer.position(0);
    	
    	scoreP250_vertex[(0*3)+0] = -mScore250Width;
    	scoreP250_vertex[(0*3)+1] = -mScore250Height;
    	scoreP250_vertex[(1*3)+0] = mScore250Width;
    	scoreP250_vertex[(1*3)+1] = -mScore250Height;
    	scoreP250_vertex[(2*3)+0] = -mScore250Width;
    	scoreP250_vertex[(2*3)+1] = mScore250Height;
    	scoreP250_vertex[(3*3)+0] = mScore250Width;
    	scoreP250_vertex[(3*3)+1] = mScore250Height;
    	mScoreP250VertexBuffer.clear();
    	mScoreP250VertexBuffer.put(scoreP250_vertex);
    	mScoreP250VertexBuffer.position(0);
    	
    	scoreP100_vertex[(0*3)+0] = -mScore100Width;
    	scoreP100_vertex[(0*3)+1] = -mScore100Height;
    	scoreP100_vertex[(1*3)+0] = mScore100Width;
    	scoreP100_vertex[(1*3)+1] = -mScore100Height;
    	scoreP100_vertex[(2*3)+0] = -mScore100Width;
    	scoreP100_vertex[(2*3)+1] = mScore100Height;
    	scoreP100_vertex[(3*3)+0] = mScore100Width;
    	scoreP100_vertex[(3*3)+1] = mScore100Height;
    	mScoreP100VertexBuffer.clear();
    	mScoreP100VertexBuffer.put(scoreP100_vertex);
    	mScoreP100VertexBuffer.position(0);
    	
    	scoreP50_vertex[(0*3)+0] = -mScore50Width;
    	scoreP50_vertex[(0*3)+1] = -mScore50Height;
    	scoreP50_vertex[(1*3)+0] = mScore50Width;
    	scoreP50_vertex[(1*3)+1] = -mScore50Height;
    	scoreP50_vertex[(2*3)+0] = -mScore50Width;
    	scoreP50_vertex[(2*3)+1] = mScore50Height;
    	scoreP50_vertex[(3*3)+0] = mScore50Width;
    	scoreP50_vertex[(3*3)+1] = mScore50Height;
    	mScoreP50VertexBuffer.clear();
    	mScoreP50VertexBuffer.put(scoreP50_vertex);
    	mScoreP50VertexBuffer.position(0);
    	
    	number03_vertex[(0*3)+0] = -mNumWidth;
    	number03_vertex[(0*3)+1] = -mNumHeight;
    	number03_vertex[(1*3)+0] = mNumWidth;
    	number03_vertex[(1*3)+1] = -mNumHeight;
    	number03_vertex[(2*3)+0] = -mNumWidth;
    	number03_vertex[(2*3)+1] = mNumHeight;
    	number03_vertex[(3*3)+0] = mNumWidth;
    	number03_vertex[(3*3)+1] = mNumHeight;
    	mNumbers03VertexBuffer.clear();
    	mNumbers03VertexBuffer.put(number03_vertex);
    	mNumbers03VertexBuffer.position(0);
    	
    	number47_vertex[(0*3)+0] = -mNumWidth;
    	number47_vertex[(0*3)+1] = -mNumHeight;
    	number47_vertex[(1*3)+0] = mNumWidth;
    	number47_vertex[(1*3)+1] = -mNumHeight;
    	number47_vertex[(2*3)+0] = -mNumWidth;
    	number47_vertex[(2*3)+1] = mNumHeight;
    	number47_vertex[(3*3)+0] = mNumWidth;
    	number47_vertex[(3*3)+1] = mNumHeight;
    	mNumbers47VertexBuffer.clear();
    	mNumbers47VertexBuffer.put(number47_vertex);
    	mNumbers47VertexBuffer.position(0);
    	
    	number89_vertex[(0*3)+0] = -mNumWidth;
    	number89_vertex[(0*3)+1] = -mNumHeight;
    	number89_vertex[(1*3)+0] = mNumWidth;
    	number89_vertex[(1*3)+1] = -mNumHeight;
    	number89_vertex[(2*3)+0] = -mNumWidth;
    	number89_vertex[(2*3)+1] = mNumHeight;
    	number89_vertex[(3*3)+0] = mNumWidth;
    	number89_vertex[(3*3)+1] = mNumHeight;
    	mNumbers89VertexBuffer.clear();
    	mNumbers89VertexBuffer.put(number89_vertex);
    	mNumbers89VertexBuffer.position(0);
    	
    	// Digit strips step 0.26 across each atlas: 0 at 0-0.26, 1 at 0.26-0.52, 2 at 0.52-0.78, 3
    	// at 0.78-1.04. The last strip extends past 1.0, where CLAMP_TO_EDGE from loadGLTexture
    	// repeats the edge texel instead of wrapping. Each strip covers the full height 0-1.
    	float startx = 0.0f;
    	float endx = NUM_WSIZE;
    	float starty = 0.0f;
    	float endy = 1.0f;
    	zero_texture[(0*2)+0] = startx;
    	zero_texture[(0*2)+1] = starty;
    	zero_texture[(1*2)+0] = endx;
    	zero_texture[(1*2)+1] = starty;
    	zero_texture[(2*2)+0] = startx;
    	zero_texture[(2*2)+1] = endy;
    	zero_texture[(3*2)+0] = endx;
    	zero_texture[(3*2)+1] = endy;
    	// No clear() is needed: each buffer was rewound to 0 and holds exactly 8 floats, so put
    	// overwrites it fully.
    	mZeroTextureBuffer.put(zero_texture);
    	mZeroTextureBuffer.position(0);
    	
    	startx = endx;
    	endx += NUM_WSIZE;
    	one_texture[(0*2)+0] = startx;
    	one_texture[(0*2)+1] = starty;
    	one_texture[(1*2)+0] = endx;
    	one_texture[(1*2)+1] = starty;
    	one_texture[(2*2)+0] = startx;
    	one_texture[(2*2)+1] = endy;
    	one_texture[(3*2)+0] = endx;
    	one_texture[(3*2)+1] = endy;
    	mOneTextureBuffer.put(one_texture);
    	mOneTextureBuffer.position(0);

    	startx = endx;
    	endx += NUM_WSIZE;
    	two_texture[(0*2)+0] = startx;
    	two_texture[(0*2)+1] = starty;
    	two_texture[(1*2)+0] = endx;
    	two_texture[(1*2)+1] = starty;
    	two_texture[(2*2)+0] = startx;
    	two_texture[(2*2)+1] = endy;
    	two_texture[(3*2)+0] = endx;
    	two_texture[(3*2)+1] = endy;
    	mTwoTextureBuffer.put(two_texture);
    	mTwoTextureBuffer.position(0);
    	
    	startx = endx;
    	endx += NUM_WSIZE;
    	// Ends the first atlas's strips; the next block starts again at 0 for digits 4-7.
    	three_texture[(0*2)+0] = startx;
    	three_texture[(0*2)+1] = starty;
    	three_texture[(1*2)+0] = endx;
    	three_texture[(1*2)+1] = starty;
    	three_texture[(2*2)+0] = startx;
    	three_texture[(2*2)+1] = endy;
    	three_texture[(3*2)+0] = endx;
    	three_texture[(3*2)+1] = endy;
    	mThreeTextureBuffer.put(three_texture);
    	mThreeTextureBuffer.position(0);
    	
    	// Digits 4-7 use the same strip layout on their own atlas, 4 at 0-0.26 through 7 at
    	// 0.78-1.04.
    	startx = 0.0f;
    	endx = NUM_WSIZE;
    	starty = 0.0f;
    	endy = 1.0f;
    	four_texture[(0*2)+0] = startx;
    	four_texture[(0*2)+1] = starty;
    	four_texture[(1*2)+0] = endx;
    	four_texture[(1*2)+1] = starty;
    	four_texture[(2*2)+0] = startx;
    	four_texture[(2*2)+1] = endy;
    	four_texture[(3*2)+0] = endx;
    	four_texture[(3*2)+1] = endy;
    	mFourTextureBuffer.put(four_texture);
    	mFourTextureBuffer.position(0);
    	
    	startx = endx;
    	endx += NUM_WSIZE;
    	five_texture[(0*2)+0] = startx;
    	five_texture[(0*2)+1] = starty;
    	five_texture[(1*2)+0] = endx;
    	five_texture[(1*2)+1] = starty;
    	five_texture[(2*2)+0] = startx;
    	five_texture[(2*2)+1] = endy;
    	five_texture[(3*2)+0] = endx;
    	five_texture[(3*2)+1] = endy;
    	mFiveTextureBuffer.put(five_texture);
    	mFiveTextureBuffer.position(0);

    	startx = endx;
    	endx += NUM_WSIZE;
    	six_texture[(0*2)+0] = startx;
    	six_texture[(0*2)+1] = starty;
    	six_texture[(1*2)+0] = endx;
    	six_texture[(1*2)+1] = starty;
    	six_texture[(2*2)+0] = startx;
    	six_texture[(2*2)+1] = endy;
    	six_texture[(3*2)+0] = endx;
    	six_texture[(3*2)+1] = endy;
    	mSixTextureBuffer.put(six_texture);
    	mSixTextureBuffer.position(0);
    	
    	startx = endx;
    	endx += NUM_WSIZE;
    	seven_texture[(0*2)+0] = startx;
    	seven_texture[(0*2)+1] = starty;
    	seven_texture[(1*2)+0] = endx;
    	seven_texture[(1*2)+1] = starty;
    	seven_texture[(2*2)+0] = startx;
    	seven_texture[(2*2)+1] = endy;
    	seven_texture[(3*2)+0] = endx;
    	seven_texture[(3*2)+1] = endy;
    	mSevenTextureBuffer.put(seven_texture);
    	mSevenTextureBuffer.position(0);

    	// Digits 8 and 9 take the first two strips of the third atlas.
    	startx = 0.0f;
    	endx = NUM_WSIZE;
    	starty = 0.0f;
    	endy = 1.0f;
    	eight_texture[(0*2)+0] = startx;
    	eight_texture[(0*2)+1] = starty;
    	eight_texture[(1*2)+0] = endx;
    	eight_texture[(1*2)+1] = starty;
    	eight_texture[(2*2)+0] = startx;
    	eight_texture[(2*2)+1] = endy;
    	eight_texture[(3*2)+0] = endx;
    	eight_texture[(3*2)+1] = endy;
    	mEightTextureBuffer.put(eight_texture);
    	mEightTextureBuffer.position(0);
    	
    	startx = endx;
    	endx += NUM_WSIZE;
    	nine_texture[(0*2)+0] = startx;
    	nine_texture[(0*2)+1] = starty;
    	nine_texture[(1*2)+0] = endx;
    	nine_texture[(1*2)+1] = starty;
    	nine_texture[(2*2)+0] = startx;
    	nine_texture[(2*2)+1] = endy;
    	nine_texture[(3*2)+0] = endx;
    	nine_texture[(3*2)+1] = endy;
    	mNineTextureBuffer.put(nine_texture);
    	mNineTextureBuffer.position(0);
    	
    	// Places the digits again with the new mNumWidth, mNumHeight and screen size.
    	addTotalScore();
    }
    
    /**
     * Deletes all 13 texture names and marks them -1, so a second call does nothing until
     * loadGLTexture runs again. It must be called with the context that created the names.
     */
    public void release(GL10 gl) {
    	// Slot 0 alone stands for the whole array, since all slots are generated and cleared
    	// together.
    	if (score_textures[0] > -1) {
	    	gl.glDeleteTextures(score_textures.length, score_textures, 0);
	    	Arrays.fill(score_textures, -1);
    	}
    }
    
    /**
     * Current total, as built up by add.
     */
    public long getScore() {
    	return mTotalPoints;
    }
    
    /**
     * Remaining lives, 0..MAX_LIFE.
     */
    public int getLife() {
    	return mLifeLeft;
    }
    
    /**
     * Adds change to the lives, clamped to 0..MAX_LIFE, then picks the fill colour from the
     * result. A change of 0 leaves the count alone but still reapplies the colour. Example: 4
     * lives and change -3 gives 1, which is red; 6 lives and change +5 clamps to 7, which is
     * green.
     */
    public void setLifeChange(int change) {
    	// Losses that would reach or pass zero stop at 0; gains that would reach or pass MAX_LIFE
    	// stop at MAX_LIFE.
    	if (change < 0 && mLifeLeft+change <= 0) {
    		mLifeLeft = 0;
    	} else if (change < 0 && mLifeLeft+change > 0) {
    		mLifeLeft += change;
    	} else if (change > 0 && mLifeLeft+change < MAX_LIFE) {
    		mLifeLeft += change;
    	} else if (change > 0 && mLifeLeft+change >= MAX_LIFE) {
    		mLifeLeft = MAX_LIFE;
    	}
    	
    	// Bands for MAX_LIFE 7: 6-7 green, 3-5 yellow, 0-2 red. A count outside 0..MAX_LIFE keeps
    	// the previous colour, which the clamping above prevents.
    	if (mLifeLeft > MAX_LIFE-2 && mLifeLeft <= MAX_LIFE) {
    		mLifeBarR = LIFE_GR;
    		mLifeBarG = LIFE_GG;
    		mLifeBarB = LIFE_GB;
    	} else 	if (mLifeLeft <= MAX_LIFE-2 && mLifeLeft > MAX_LIFE-5) {
    		mLifeBarR = LIFE_YR;
    		mLifeBarG = LIFE_YG;
    		mLifeBarB = LIFE_YB;
    	} else 	if (mLifeLeft <= MAX_LIFE-5 && mLifeLeft >= 0) {
    		mLifeBarR = LIFE_RR;
    		mLifeBarG = LIFE_RG;
    		mLifeBarB = LIFE_RB;
    	}
    }
    
    /**
     * Tests a point against the button's box and toggles pause if it falls inside, returning
     * PAUSED or RESUMED; otherwise it returns NO_CLICK and leaves the state unchanged. y is taken
     * as measured down from the top, while drawing coordinates grow upward.
     */
    public int isPauseClicked(float x, float y) {
    	int ret = NO_CLICK;
    	
    	// Turns top-down y into the drawing's bottom-up y. Example: height 800 and y 790.4 give
    	// 800 - 791 = 9.
    	int newy = (int)(mHeight-Math.ceil(y));
    	
    	// Bounds are the centre ± half extents and inclusive, so a point exactly on an edge counts
    	// as a hit.
    	if (x < (mButtonPosX - mButtonWidth) || x > (mButtonPosX + mButtonWidth))
    		return NO_CLICK;
  
    	if (newy < (mButtonPosY - mButtonHeight) || newy > (mButtonPosY + mButtonHeight))
    		return NO_CLICK;
    	
    	// Each hit flips the state, so two hits in a row return PAUSED then RESUMED.
    	if (mPaused) {
    		mPaused = false;
    		ret = RESUMED;
    	} else {
    		mPaused = true;
    		ret = PAUSED;
    	}
    	return ret;
    }
    
    /**
     * State toggled by isPauseClicked; false until the first hit.
     */
    public boolean isPaused() {
    	return mPaused;
    }
}
