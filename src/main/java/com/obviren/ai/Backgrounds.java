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
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * This class manages the bg textures and keeps track of the bg positions
 * (the positions change as the bgs scroll down)
 */
public class Backgrounds 
{
	
	// BG types
	public final static int TILE_TYPE = 0;
	public final static int PLANET1_TYPE = 1;
	public final static int PLANET2_TYPE = 2;
	public final static int PLANET3_TYPE = 3;
	public final static int GALAXY1_TYPE = 4;
	
	// Texture ids, indexed by bg type
	private int[] background_textures = new int[5];
	// Number of bg types to pick from when adding a bg
	private int MAX_BG_TYPES = 4;

	// The arrays which store tile texture coords and vertices
	private float tile_vertex[] = 
	{ 
			-1.0f, -1.0f, 0.0f, 
			1.0f, -1.0f, 0.0f, 
			-1.0f, 1.0f, 0.0f,	
			1.0f,  1.0f,0.0f
	};

	private float tile_texture[] = 
	{        
		// Mapping coordinates for the vertices
	    0.0f, 0.0f, // top left (V2)
	    1.0f, 0.0f, // bottom left (V4)
	    0.0f, 1.0f, // top right (V1)
	    1.0f, 1.0f // bottom right (V3)
	};
	
	// The arrays which store planet1 texture coords and vertices
	private float planet1_vertex[] = 
	{ 
			-1.0f, -1.0f, 0.0f, 
			1.0f, -1.0f, 0.0f, 
			-1.0f, 1.0f, 0.0f,	
			1.0f,  1.0f,0.0f
	};

	private float planet1_texture[] = 
	{        
		// Mapping coordinates for the vertices
	    0.0f, 0.0f, // top left (V2)
	    1.0f, 0.0f, // bottom left (V4)
	    0.0f, 1.0f, // top right (V1)
	    1.0f, 1.0f // bottom right (V3)
	};
	
	// The arrays which store planet2 texture coords and vertices
	private float planet2_vertex[] = 
	{ 
			-1.0f, -1.0f, 0.0f, 
			1.0f, -1.0f, 0.0f, 
			-1.0f, 1.0f, 0.0f,	
			1.0f,  1.0f,0.0f
	};

	private float planet2_texture[] = 
	{        
		// Mapping coordinates for the vertices
	    0.0f, 0.0f, // top left (V2)
	    1.0f, 0.0f, // bottom left (V4)
	    0.0f, 1.0f, // top right (V1)
	    1.0f, 1.0f // bottom right (V3)
	};
	
	// The arrays which store planet3 texture coords and vertices
	private float planet3_vertex[] = 
	{ 
			-1.0f, -1.0f, 0.0f, 
			1.0f, -1.0f, 0.0f, 
			-1.0f, 1.0f, 0.0f,	
			1.0f,  1.0f,0.0f
	};

	private float planet3_texture[] = 
	{        
		// Mapping coordinates for the vertices
	    0.0f, 0.0f, // top left (V2)
	    1.0f, 0.0f, // bottom left (V4)
	    0.0f, 1.0f, // top right (V1)
	    1.0f, 1.0f // bottom right (V3)
	};
	
	// The arrays which store galaxy1 texture coords and vertices
	private float galaxy_vertex[] = 
	{ 
			-1.0f, -1.0f, 0.0f, 
			1.0f, -1.0f, 0.0f, 
			-1.0f, 1.0f, 0.0f,	
			1.0f,  1.0f,0.0f
	};

	private float galaxy_texture[] = 
	{        
		// Mapping coordinates for the vertices
	    0.0f, 0.0f, // top left (V2)
	    1.0f, 0.0f, // bottom left (V4)
	    0.0f, 1.0f, // top right (V1)
	    1.0f, 1.0f // bottom right (V3)
	};
	
	//max number of backgrounds
	private final int MAX_BGS = 5;
		
	//The actual screen dimensions
	private int mWidth = 1;
	private int mHeight = 1;
	
	
	// The vertex buffer
	private FloatBuffer tileVertexBuffer;
	private FloatBuffer tileTextureBuffer;
	
	private FloatBuffer planet1VertexBuffer;
	private FloatBuffer planet1TextureBuffer;
	
	private FloatBuffer planet2VertexBuffer;
	private FloatBuffer planet2TextureBuffer;
	
	private FloatBuffer planet3VertexBuffer;
	private FloatBuffer planet3TextureBuffer;
	
	private FloatBuffer galaxyVertexBuffer;
	private FloatBuffer galaxyTextureBuffer;
	
	//The number of pixels moved per position update
	private float mGalaxyMove;
	private float mPlanet1Move;
	private float mPlanet2Move;
	private float mPlanet3Move;
	private float mTileMove;
	
	
	private int mGalaxyWidth;	
	private int mGalaxyHeight;
	private int mPlanetWidth;	
	private int mPlanetHeight;
	private int mTileWidth;	
	private int mTileHeight;	
	
	private float[] mBGPosXs = new float[MAX_BGS];
	private float[] mBGPosYs = new float[MAX_BGS];
	private int[] mBGTypes = new int[MAX_BGS];
	private float mTilePosY;
	private Random mRandom = new Random();
	private boolean mInited = false;
	
	private int mGalaxyTexWidth = 0;
	private int mGalaxyTexHeight = 0;
	private int mPlanetTexWidth = 0;
	private int mPlanetTexHeight = 0;
	private int mTileTexWidth = 0;
	private int mTileTexHeight = 0;
	
	//Keep track of the last placed bg in order to avoid placing 2 of the
	//same type in a row
	private int mLastBg = 0; 
	/**
	 * Values for mBgSide, the side used by the next addBg.
	 */
	private final static int RIGHT = 1;
	private final static int LEFT = 2;
	private int mBgSide = LEFT; //RIGHT, LEFT Initially left
	
	/**
	 * Sets up the GL buffers from the unit quads; setScale later resizes them in pixels.
	 */
	public Backgrounds()
	{
	    //Set to -1, used as an indicator that textures are uninitialized
		background_textures[0] = -1;
		
		// Four bytes per float. The buffers are direct and in native byte order so OpenGL can read
		// them.
		ByteBuffer byteBuf = ByteBuffer
				.allocateDirect(tile_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		tileVertexBuffer = byteBuf.asFloatBuffer();
		tileVertexBuffer.put(tile_vertex);
		tileVertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(tile_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		tileTextureBuffer = byteBuf.asFloatBuffer();
		tileTextureBuffer.put(tile_texture);
		tileTextureBuffer.position(0);
		
		byteBuf = ByteBuffer
		.allocateDirect(planet1_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		planet1VertexBuffer = byteBuf.asFloatBuffer();
		planet1VertexBuffer.put(planet1_vertex);
		planet1VertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(planet1_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		planet1TextureBuffer = byteBuf.asFloatBuffer();
		planet1TextureBuffer.put(planet1_texture);
		planet1TextureBuffer.position(0);
		
		byteBuf = ByteBuffer
		.allocateDirect(planet2_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		planet2VertexBuffer = byteBuf.asFloatBuffer();
		planet2VertexBuffer.put(planet2_vertex);
		planet2VertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(planet2_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		planet2TextureBuffer = byteBuf.asFloatBuffer();
		planet2TextureBuffer.put(planet2_texture);
		planet2TextureBuffer.position(0);
		
		byteBuf = ByteBuffer
		.allocateDirect(planet3_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		planet3VertexBuffer = byteBuf.asFloatBuffer();
		planet3VertexBuffer.put(planet3_vertex);
		planet3VertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(planet3_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		planet3TextureBuffer = byteBuf.asFloatBuffer();
		planet3TextureBuffer.put(planet3_texture);
		planet3TextureBuffer.position(0);
		
		byteBuf = ByteBuffer
		.allocateDirect(galaxy_vertex.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		galaxyVertexBuffer = byteBuf.asFloatBuffer();
		galaxyVertexBuffer.put(galaxy_vertex);
		galaxyVertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(galaxy_texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		galaxyTextureBuffer = byteBuf.asFloatBuffer();
		galaxyTextureBuffer.put(galaxy_texture);
		galaxyTextureBuffer.position(0);
		
		// Placeholder speeds until setScale derives them from the screen height.
		mGalaxyMove = 1;
		mPlanet1Move = 1;
		mTileMove = 1;
		
	}
	
	/**
	 * Set the screen dimnesions for purpose of resizing graphic, doesn't load
	 * it
	 * 
	 * @param width
	 *            actual width
	 * @param height
	 *            actual height
	 */
	public void setScale(int width, int height) 
	{
	
		//Check if this has already been inited, if so then reset proper values
		//otherwise set as initial
		if(!mInited)
		{
			//init
			Arrays.fill(mBGPosYs, -height);
			// First call only: every slot starts at the -height free marker, so nothing is drawn
			// until addBg fills a slot.
			Arrays.fill(mBGPosXs, 0);
			Arrays.fill(mBGTypes, 0);
			mTilePosY = height;
			mInited = true;
		}
		else if(mHeight != height)
		{
			for(int i = 0;i<MAX_BGS;++i)
			{
				// A Y of exactly -mHeight marks a free slot, so when the height changes, free
				// slots are moved to the new marker or they would be drawn and moved as live
				// backgrounds.
				if(mBGPosYs[i] == -mHeight)
					mBGPosYs[i] = -height;
			}
		}
		
		mWidth = width;
		mHeight = height;
		
		float scale;
		float scalew;
		float scaleh;
		float dsize;
		
		//tile may be larger then the viewport
		//therefore need to resize it to fit the viewport
		//if tile is smaller then the screen then dont scale it
		if(mTileTexWidth > width || mTileTexHeight > height)
		{
			// Scales down to fit the viewport while keeping the aspect ratio. Example: a 1024x512
			// tile on 480x800 gives scalew 0.469 and scaleh 1.5625, so scale 0.469 and the tile
			// becomes 480x240.
			scalew = (float)width/mTileTexWidth;
			scaleh = (float)height/mTileTexHeight;
			scale = Math.min(scalew,scaleh);
			
			mTileWidth = (int) (mTileTexWidth*scale);
			mTileHeight = (int) (mTileTexHeight*scale);
			
		}
		else
		{
			mTileWidth = mTileTexWidth;
			mTileHeight = mTileTexHeight;
			
		}
		
		// Only X and Y of each vertex (indices 0/1, 3/4, 6/7, 9/10) are rewritten; Z stays 0. This
		// turns the unit quad into a pixel-sized quad with its origin at the bottom-left corner.
		tile_vertex[0] = 0f;
		tile_vertex[1] = 0f;
		tile_vertex[3] = mTileWidth;
		tile_vertex[4] = 0f;
		tile_vertex[6] = 0f;
		tile_vertex[7] = mTileHeight;
		tile_vertex[9] = mTileWidth;
		tile_vertex[10] = mTileHeight;
		// clear() resets position and limit so put() overwrites from the start; position(0) lets
		// GL read from the first float.
		tileVertexBuffer.clear();
		tileVertexBuffer.put(tile_vertex);
		tileVertexBuffer.position(0);
		
		// The tile move is dependent on the viewport size
		mTileMove = (float)Math.ceil((height * 0.01f));
		// placing tiles partially out of view so that they can move in
		mTilePosY = -mTileHeight;
		
		// normalize planet size to scrn, and set bmp size accordingly)
		// scaling planet
		dsize = width*0.4f;
		// Planet and galaxy sizes come from the texture sizes read in loadGLTexture, so this
		// method needs that load to have run first. Example: width 480 gives dsize 192; a 256x128
		// texture gives scale min(0.75, 1.5) = 0.75, so the planet is 192x96.
		scalew = (dsize/mPlanetTexWidth);
		scaleh = (dsize/mPlanetTexHeight);
		scale = Math.min(scalew,scaleh);
		
		//planet dimensions in scn pixels
		mPlanetWidth = (int)Math.ceil(mPlanetTexWidth*scale);
		mPlanetHeight = (int)Math.ceil(mPlanetTexHeight*scale);
		
		//planet 1
		mPlanet1Move = (float)Math.ceil((height * 0.01f));
		// Setting the vertices
		planet1_vertex[0] = 0f;
		planet1_vertex[1] = 0f;
		planet1_vertex[3] = mPlanetWidth;
		planet1_vertex[4] = 0f;
		planet1_vertex[6] = 0f;
		planet1_vertex[7] = mPlanetHeight;
		planet1_vertex[9] = mPlanetWidth;
		planet1_vertex[10] = mPlanetHeight;
		planet1VertexBuffer.clear();
		planet1VertexBuffer.put(planet1_vertex);
		planet1VertexBuffer.position(0);
		
		//planet 2
		mPlanet2Move = (float)Math.ceil((height * 0.008f));
		// Setting the vertices
		planet2_vertex[0] = 0f;
		planet2_vertex[1] = 0f;
		planet2_vertex[3] = mPlanetWidth;
		planet2_vertex[4] = 0f;
		planet2_vertex[6] = 0f;
		planet2_vertex[7] = mPlanetHeight;
		planet2_vertex[9] = mPlanetWidth;
		planet2_vertex[10] = mPlanetHeight;
		planet2VertexBuffer.clear();
		planet2VertexBuffer.put(planet2_vertex);
		planet2VertexBuffer.position(0);
		
		//planet 3
		mPlanet3Move = (float)Math.ceil((height * 0.012f));
		// Setting the vertices
		planet3_vertex[0] = 0f;
		planet3_vertex[1] = 0f;
		planet3_vertex[3] = mPlanetWidth;
		planet3_vertex[4] = 0f;
		planet3_vertex[6] = 0f;
		planet3_vertex[7] = mPlanetHeight;
		planet3_vertex[9] = mPlanetWidth;
		planet3_vertex[10] = mPlanetHeight;
		planet3VertexBuffer.clear();
		planet3VertexBuffer.put(planet3_vertex);
		planet3VertexBuffer.position(0);
		
		// scaling galaxy
		dsize = width*0.4f;	
		scalew = (dsize/mGalaxyTexWidth);
		scaleh = (dsize/mGalaxyTexHeight);
		scale = Math.min(scalew,scaleh);
		
		//galaxy dimensions in scn pixels
		mGalaxyWidth = (int)Math.ceil(mGalaxyTexWidth*scale);
		mGalaxyHeight = (int)Math.ceil(mGalaxyTexHeight*scale);
		
		//galaxy1 
		mGalaxyMove = (float)Math.ceil((height * 0.008f));
		// Setting the vertices
		galaxy_vertex[0] = 0f;
		galaxy_vertex[1] = 0f;
		galaxy_vertex[3] = mGalaxyWidth;
		galaxy_vertex[4] = 0f;
		galaxy_vertex[6] = 0f;
		galaxy_vertex[7] = mGalaxyHeight;
		galaxy_vertex[9] = mGalaxyWidth;
		galaxy_vertex[10] = mGalaxyHeight;
		galaxyVertexBuffer.clear();
		galaxyVertexBuffer.put(galaxy_vertex);
		galaxyVertexBuffer.position(0);
	}

	public void draw(GL10 gl) 
	{
		
		//---tile bg handling----
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[TILE_TYPE]);
				
		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, tileVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tileTextureBuffer);

		// Draw untinted
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		//draw the tiles, one row at a time
		
		// A tile whose texture failed to load has no size and would never end these loops, so
		// none is drawn then.
		for(float h=mTilePosY;mTileWidth > 0 && mTileHeight > 0 && h<(mHeight+mTileHeight); h+=mTileHeight)
		{
			// Each row is drawn at whole tile widths; the last tile may extend past the right
			// edge.
			for(float w= 0; w<mWidth; w+=mTileWidth)
			{	
				//possible overdraw on border where tiles are
				gl.glLoadIdentity();
				gl.glTranslatef(w,h, 0.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (tile_vertex.length/3));
			}
		}
		
		gl.glPopMatrix();
		//planet1 rendering
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Bind the texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[PLANET1_TYPE]);

		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, planet1VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, planet1TextureBuffer);

		// Draw untinted
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		
		//find those bgs in the array and draw
		for(int i=0 ; i<MAX_BGS;++i)
		{
			// Slots holding the free marker keep an old type value, so the position check stops
			// them from being drawn.
			if(mBGTypes[i] == PLANET1_TYPE && mBGPosYs[i] != -mHeight)
			{	
				gl.glLoadIdentity();
				gl.glTranslatef(mBGPosXs[i],mBGPosYs[i], 0.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (planet1_vertex.length/3));
			}
		}
		
		gl.glPopMatrix();
		
		//planet2 rendering
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Bind the texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[PLANET2_TYPE]);

		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, planet2VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, planet2TextureBuffer);

		// Draw untinted
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		
		//find those bgs in the array and draw
		for(int i=0 ; i<MAX_BGS;++i)
		{
			if(mBGTypes[i] == PLANET2_TYPE && mBGPosYs[i] != -mHeight)
			{	
				gl.glLoadIdentity();
				gl.glTranslatef(mBGPosXs[i],mBGPosYs[i], 0.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (planet2_vertex.length/3));
			}
		}
		
		gl.glPopMatrix();
		
		//planet3 rendering
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Bind the texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[PLANET3_TYPE]);

		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, planet3VertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, planet3TextureBuffer);

		// Draw untinted
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		
		//find those bgs in the array and draw
		for(int i=0 ; i<MAX_BGS;++i)
		{
			if(mBGTypes[i] == PLANET3_TYPE && mBGPosYs[i] != -mHeight)
			{	
				gl.glLoadIdentity();
				gl.glTranslatef(mBGPosXs[i],mBGPosYs[i], 0.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (planet3_vertex.length/3));
			}
		}
		
		gl.glPopMatrix();
		
		//galaxy1 rendering
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Bind the texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[GALAXY1_TYPE]);

		// Point to our buffers
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, galaxyVertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, galaxyTextureBuffer);

		// Draw untinted
		gl.glColor4f(1.0f,1.0f,1.0f,1.0f);
		
		//find those bgs in the array and draw
		for(int i=0 ; i<MAX_BGS;++i)
		{
			if(mBGTypes[i] == GALAXY1_TYPE && mBGPosYs[i] != -mHeight)
			{	
				gl.glLoadIdentity();
				gl.glTranslatef(mBGPosXs[i],mBGPosYs[i], 0.0f);
				gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, (galaxy_vertex.length/3));
			}
		}
		
		gl.glPopMatrix();
	}

	/**
	 * Load the texture
	 */
	public void loadGLTexture(GL10 gl, Context context) 
	{
		Bitmap bitmap;
		InputStream bmp_is;
		
		// tile texture
		bmp_is = context.getResources().openRawResource(R.drawable.tile);
		try 
		{
		    bitmap = BitmapFactory.decodeStream(bmp_is);
		}
		catch(Throwable e)
		{
		    Log.e("AI", "Error while decoding score texture");
		    return;
		}
		
		// decodeStream returns null for data it cannot decode. An early return leaves this texture
		// and all later ones unloaded.
		if(bitmap == null)
		{
		    Log.e("AI", "Error while decoding score texture");
		    return;
		}
		
        try 
        {
            bmp_is.close();
        } 
        catch(IOException e)
        {
            Log.e("AI", "IO error while closing inputstream");
            return;
        }
				
		// These sizes are read by setScale, which must run after this.
		mTileTexWidth = bitmap.getWidth();
		mTileTexHeight = bitmap.getHeight();
				
		// Generate the textures
		gl.glGenTextures(background_textures.length, background_textures, 0);

		//start loading textures
		// loading texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[TILE_TYPE]);

		// Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		// Clamp the texture coordinates to the edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		// Use the Android GLUtils to specify a two-dimensional texture image
		// from our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Clean up
		bitmap.recycle();
		
		//planet1 texture
		bmp_is = context.getResources().openRawResource(R.drawable.planet1);
		try 
		{
		    bitmap = BitmapFactory.decodeStream(bmp_is);
		}
		catch(Throwable e)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
		if(bitmap == null)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
        try 
        {
            bmp_is.close();
        } 
        catch(IOException e)
        {
            Log.e("AI", "IO error while closing inputstream");
            return;
        }
				
		// planet2 and planet3 do not record sizes; all three planets share the planet1 size in
		// setScale.
		mPlanetTexWidth = bitmap.getWidth();
		mPlanetTexHeight = bitmap.getHeight();
				

		//start loading planet1 textures
		// loading texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[PLANET1_TYPE]);

		// Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		// Clamp the texture coordinates to the edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		// Use the Android GLUtils to specify a two-dimensional texture image
		// from our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Clean up
		bitmap.recycle();
		
		//planet2 texture
		bmp_is = context.getResources().openRawResource(R.drawable.planet2);
		try 
		{
		    bitmap = BitmapFactory.decodeStream(bmp_is);
		}
		catch(Throwable e)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
		if(bitmap == null)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
        try 
        {
            bmp_is.close();
        } 
        catch(IOException e)
        {
            Log.e("AI", "IO error while closing inputstream");
            return;
        }
				
		//start loading planet2 textures
		// loading texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[PLANET2_TYPE]);

		// Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		// Clamp the texture coordinates to the edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		// Use the Android GLUtils to specify a two-dimensional texture image
		// from our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Clean up
		bitmap.recycle();
		
		//planet3 texture
		bmp_is = context.getResources().openRawResource(R.drawable.planet3);
		try 
		{
		    bitmap = BitmapFactory.decodeStream(bmp_is);
		}
		catch(Throwable e)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
		if(bitmap == null)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
        try 
        {
            bmp_is.close();
        } 
        catch(IOException e)
        {
            Log.e("AI", "IO error while closing inputstream");
            return;
        }
				
		//start loading planet3 textures
		// loading texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[PLANET3_TYPE]);

		// Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		// Clamp the texture coordinates to the edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		// Use the Android GLUtils to specify a two-dimensional texture image
		// from our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Clean up
		bitmap.recycle();
		
		// galaxy1 texture
		bmp_is = context.getResources().openRawResource(R.drawable.galaxy1);
		try 
		{
		    bitmap = BitmapFactory.decodeStream(bmp_is);
		}
		catch(Throwable e)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
		if(bitmap == null)
		{
		    Log.e("AI", "Error while decoding bg texture");
		    return;
		}
		
        try 
        {
            bmp_is.close();
        } 
        catch(IOException e)
        {
            Log.e("AI", "IO error while closing inputstream");
            return;
        }
				
		mGalaxyTexWidth = bitmap.getWidth();
		mGalaxyTexHeight = bitmap.getHeight();
				

		//start loading galaxy1 textures
		// loading texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, background_textures[GALAXY1_TYPE]);

		// Create Nearest Filtered Texture
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);

		// Clamp the texture coordinates to the edge
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		// Use the Android GLUtils to specify a two-dimensional texture image
		// from our bitmap
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);

		// Clean up
		bitmap.recycle();
	}
	
	/**
	 * Updates the positional variables of the tiles and the bgs
	 */
	public void updatePos()
	{
		//process bg positions etc...
		
		// 1. Move tiles (if they are within a certain range)
		if((mTilePosY+mTileMove) < 0)
		{
			mTilePosY+=mTileMove; //move down		
		}
		else
		{
			//tile scrolled past the border, reset it
			mTilePosY = -mTileHeight;
		}				
		
		//2. move the bgs
		for(int i=0 ; i<MAX_BGS;++i)
		{
			// Each type moves by its own speed until its top passes mHeight plus its own height,
			// then returns to the free marker. Free slots stay where they are.
			if(mBGTypes[i] == PLANET1_TYPE && (mBGPosYs[i]+mPlanet1Move)< mHeight+mPlanetHeight
					&& mBGPosYs[i] != -mHeight)
			{			
				mBGPosYs[i]+=mPlanet1Move; //move down
			}
			else if(mBGTypes[i] == PLANET1_TYPE && (mBGPosYs[i]+mPlanet1Move)>=mHeight+mPlanetHeight)
				mBGPosYs[i] = -mHeight; //reset to beginning
			else if(mBGTypes[i] == PLANET2_TYPE && (mBGPosYs[i]+mPlanet2Move)< mHeight+mPlanetHeight
					&& mBGPosYs[i] != -mHeight)
			{				
				mBGPosYs[i]+=mPlanet2Move; //move down
			}
			else if(mBGTypes[i] == PLANET2_TYPE && (mBGPosYs[i]+mPlanet2Move)>=mHeight+mPlanetHeight)
				mBGPosYs[i] = -mHeight; //reset to beginning
			else if(mBGTypes[i] == PLANET3_TYPE && (mBGPosYs[i]+mPlanet3Move)< mHeight+mPlanetHeight
					&& mBGPosYs[i] != -mHeight)
			{				
				mBGPosYs[i]+=mPlanet3Move; //move down
			}
			else if(mBGTypes[i] == PLANET3_TYPE && (mBGPosYs[i]+mPlanet3Move)>=mHeight+mPlanetHeight)
				mBGPosYs[i] = -mHeight; //reset to beginning
			else if(mBGTypes[i] == GALAXY1_TYPE && (mBGPosYs[i]+mGalaxyMove)< mHeight+mGalaxyHeight
					&& mBGPosYs[i] != -mHeight)
			{				
				mBGPosYs[i]+=mGalaxyMove; //move down
			}
			else if(mBGTypes[i] == GALAXY1_TYPE && (mBGPosYs[i]+mGalaxyMove)>=mHeight+mGalaxyHeight)
				mBGPosYs[i] = -mHeight; //reset to beginning
			
		}
	}
	
	public void addBg()
	{
				
		int t = 0;		
		// nextInt(MAX_BG_TYPES) + 1 gives 1..4, covering PLANET1_TYPE through GALAXY1_TYPE and never
		// TILE_TYPE. The loop rejects a repeat of mLastBg, so two different types are always
		// available and it ends.
		while(t == 0  || t == mLastBg) //don't want tile, empty entries or 2 same bgs in a row(messy)
			t = mRandom.nextInt(MAX_BG_TYPES) + 1;
		mLastBg = t;
		float x=0f, y=0f;
		switch (t) {
			case PLANET1_TYPE:
			case PLANET2_TYPE:
			case PLANET3_TYPE:
				//Left or right
				if (mBgSide == RIGHT)
					x = mWidth - mPlanetWidth;
				else
					x = 0;

				// Starts one object height above the origin so it scrolls into view.
				y = -mPlanetHeight;
				
				break;
			case GALAXY1_TYPE:
				//Left or right
				if (mBgSide == RIGHT)
					x = mWidth - mGalaxyWidth;
				else
					x = 0;

				y = -mGalaxyHeight;
				
				break;
		}
		
		
		//switch sides
		if(mBgSide == RIGHT)
			mBgSide = LEFT;
		else
			mBgSide = RIGHT;
				
				
		//find empty spot in list and add bg
		for (int i = 0; i < MAX_BGS; ++i) 
		{
			// A slot is free only while its Y equals the -mHeight marker. If all MAX_BGS slots are
			// in use the new background is dropped, though mLastBg and mBgSide have already
			// changed.
			if (mBGPosYs[i] == -mHeight) {
				//found spot, save it
				mBGPosYs[i] = y;
				mBGPosXs[i] = x;
				mBGTypes[i] = t;
				break;
			}
		}
	}
	/**
	 * Release, disposing of textures (when recycling for example)
	 */	
	public void release(GL10 gl)
	{
		// A value of -1 in slot 0 means the textures were never generated or were already deleted,
		// so repeated calls do nothing.
		if(background_textures[0] > -1)
		{
			gl.glDeleteTextures(background_textures.length, background_textures, 0);
			//invalidate texture values
			Arrays.fill(background_textures,-1);
		}
	}
}
