/*
 * Loads animation sets and the sprite frames they use from one packed asset, and can free them
 * again. load parses only the requested sets and skips the rest by their byte offsets. It then
 * marks every frame id those sets refer to in a bitset, reads just those frame records, and loads
 * each frame's image as a texture or a decoded bitmap. collectIndices builds the sorted,
 * duplicate-free index list that load expects, and getFrame resolves frames through the static
 * frames array set by setFrames.
 */
package com.zaldarel.frame.animation;

import com.Zentadex.PyramidRune.engine.EngineActivity;

import com.zaldarel.frame.SpriteFrame;

import game.CGame;
import game.config.GameConfig;

import java.io.DataInputStream;

public final class AnimationSet
{
	public short partCount;
	protected short[] partIds;
    protected short[][] keyframes;
    protected short[][] keyLinks;
    protected short tickCount;
    protected int[] indexTable;
    protected short boneCount;
    protected byte[] boneData;
    protected byte[] boneFlags;
    protected short[] boneOffsets;
    protected short trackCount;
    protected long[] trackMasks;
    protected short maskCount;
    protected byte[] maskA;
    protected byte[] maskB;
    protected short[] maskOffsets;
    protected short pairCount;
    protected short[] pairs;
    protected short sizeA;
    protected short sizeB;
    protected short[] polyA;
    protected short[] polyB;
    protected short dataCount;
    protected byte[] dataBlock;
    protected short[] baseIds;
    protected short[]savedIndices;
    /**
     * Parses one set record in fixed order: part ids, then per-part keyframe and link lists, an
     * index table, bone data, track masks, mask data, id pairs, two tables of four shorts per
     * entry, and a block of five bytes per entry. It must consume exactly the record's bytes,
     * because load skips the other records by offset and any drift misaligns everything after.
     */
    private void read(DataInputStream stream) throws java.io.IOException{
    	partCount = stream.readShort();
    	partIds = new short[partCount];
    	baseIds = new short[partCount];
    	keyframes = new short[partCount][];
    	keyLinks = new short[partCount][];
    	for (int i = 0; i < partCount; i++) {
    		partIds[i] = stream.readShort();
    		// baseIds starts as a copy of partIds, and getFrame uses it to index the static frames
    		// array.
    		baseIds[i] = partIds[i];
    	}
    	for (int i = 0; i < partCount; i++) {
    		short count = stream.readShort();
    		keyframes[i] = new short[count];
    		for (int j = 0; j < count; j++) 
    			keyframes[i][j] = stream.readShort();
    	}
    	for (int i = 0; i < partCount; i++) {
    		// The link count is read as a signed byte, so a list holds at most 127 entries; a
    		// stored value above that gives a negative array size.
    		byte count = stream.readByte();
    		keyLinks[i] = new short[count];
    		for (int j = 0; j < count; j++) 
    			keyLinks[i][j] = stream.readShort();
    	}
    	tickCount = stream.readShort();
    	indexTable = new int[tickCount];
    	for (int i = 0; i < tickCount; i++)
    		indexTable[i] = stream.readInt();
    	boneCount = stream.readShort();
    	boneData = new byte[boneCount << 1];
    	stream.readFully(boneData);
    	boneFlags = new byte[boneCount];
    	stream.readFully(boneFlags);
    	boneOffsets = new short[boneCount + 1];
    	for (int i = 0; i < boneOffsets.length; i++)
    		boneOffsets[i] = stream.readShort();
    	trackCount = stream.readShort();
    	trackMasks = new long[trackCount];
    	for (int i = 0; i < trackCount; i++)
    		trackMasks[i] = stream.readLong();
    	maskCount = stream.readShort();
    	maskA = new byte[maskCount];
    	stream.readFully(maskA);
    	maskB = new byte[maskCount];
    	stream.readFully(maskB);
    	maskOffsets = new short[maskCount + 1];
    	for (int i = 0; i < maskOffsets.length; i++)
    		maskOffsets[i] = stream.readShort();
    	pairCount = stream.readShort();
    	pairs = new short[pairCount << 1];
    	for (int i = 0; i < pairs.length; i++)
    		pairs[i] = stream.readShort();
    	sizeA = stream.readShort();
    	sizeB = stream.readShort();
    	polyA = new short[sizeA << 2];
    	polyB = new short[sizeB << 2];
    	for (int i = 0; i < polyA.length; i++)
    		polyA[i] = stream.readShort();
    	for (int i = 0; i < polyB.length; i++)
    		polyB[i] = stream.readShort();
    	dataCount = stream.readShort();
    	dataBlock = new byte[dataCount * 5];
    	stream.readFully(dataBlock);
    }
    static int pendingCount;
	static int[] pendingIndices = new int[500];
	/**
	 * This is an in-place ascending bubble sort that reorders the caller's array, and load relies
	 * on that order when it walks the set indices.
	 */
	private static void sortIndices(int[] indices) {
        for (int i = 1; i < indices.length; i++)
            for (int j = indices.length - 1; j >= i; j--)
                if (indices[j] < indices[j - 1]) {
                    int tmp = indices[j - 1];
                    indices[j - 1] = indices[j];
                    indices[j] = tmp;
                }
    }
    /**
     * For each listed set that is loaded, this marks its frame ids, drops its parsed tables, and
     * then releases every marked frame. A frame is released even when a set outside the list still
     * refers to it. The listed sets keep their part ids, so they can be marked again.
     */
    public static void releaseUnused(int[]indices, AnimationSet[] animations, SpriteFrame[] frames) {
    	long[] bits = new long[frames.length / 64 + 1];
    	for (int i = 0; i < indices.length; i++)
    		if (animations[indices[i]] != null) {
    			animations[indices[i]].markUsed(bits);
    			animations[indices[i]].clearData();
    			System.out.println("DEBUG >>\u3000\release m_animations["+i+"]");
    		}
    	for (int i = 0; i < frames.length; i++)
    		if ((bits[i / 64] & (1L << (i % 64))) != 0) {
    			if (frames[i] != null) {
    				frames[i].release();
    			}
    		}
    }
    // sets one bit per frame index this animation refers to
    private void markUsed(long[] allocated) {
        for (int i = 0; i < this.partIds.length; i++) {
            // For example, frame id 70 sets bit 6 of word 1. Ids must stay below (frames.length /
            // 64 + 1) * 64, or the word index is out of range.
            allocated[this.partIds[i] / 64] |= 1L << this.partIds[i] % 64;
            for (int j = 0; j < this.keyLinks[i].length; j++)
                allocated[this.keyLinks[i][j] / 64] |= 1L << this.keyLinks[i][j] % 64;
        }
    }
    
	public static SpriteFrame[] frames;
	public static void setFrames(SpriteFrame[] spriteFrames)
	{ 
		AnimationSet.frames = spriteFrames; 
	}
	public static AnimationSet[] load(String filename, int[] indices, AnimationSet[] animations, SpriteFrame[] frames,boolean high)
    {
        DataInputStream stream = null;
        try
        {
        	stream = new DataInputStream(CGame.context.getAssets().open(filename));
        	long[] bits = new long[frames.length / 64 + 1];
        	short animCount = stream.readShort();
            short frameCount = stream.readShort();
            int[] animOffsets = new int[animCount + 1];
            for (int i = 0; i < animOffsets.length; i++)
            	animOffsets[i] = stream.readInt();
            sortIndices(indices);
            int index = 0;
            // With indices {2, 5}, slots 0 and 1 are skipped, slot 2 is read and index moves to 1,
            // and slots 3 and 4 are skipped. Slot 5 is then read and index stays clamped at 1, so
            // no later slot matches. Slots at or beyond animCount are neither read nor skipped.
            for (int i = 0; i < animations.length; i++) {
            	if ((indices.length>0)&&(i == indices[index]))
	            {
            		animations[i] = new AnimationSet();
					animations[i].read(stream);
					System.out.println("LoadAni >>>>>>>>>>>>> anim["+i+"]");
	            	index++;
	            	if (index >= (indices.length - 1)) index = (indices.length - 1);
	            } else if (i < animCount) {
	                stream.skip(animOffsets[i + 1] - animOffsets[i]);
	        	}
	        }
            // The frame offset table follows the last set record, so every set must have been read
            // or skipped before this point.
            int[] imageOffsets = new int[frameCount + 1];
            for (int i = 0; i < imageOffsets.length; i++)
            	imageOffsets[i] = stream.readInt();
            for (int j = 0; j < indices.length; j++) {
    			animations[indices[j]].markUsed(bits);
                for(int i=0;i<animations[indices[j]].partIds.length;i++)
                {
                	System.out.print("anim["+(indices[j])+"]"+(animations[indices[j]].partIds[i])+"\n");
                }
            }
            long size=EngineActivity.getUsedMemory();
    		for (int i = 0; (i < frames.length)&&(i < (imageOffsets.length - 1)); i++) {
    			 if ((bits[i / 64] & (1L << (i % 64))) != 0)
                 {
    				 long sizeBefor=EngineActivity.getUsedMemory();
    				 frames[i] =SpriteFrame.read(stream);
    				 // pendingIndices is a fixed static buffer of 500 entries, so one load can
    				 // read at most 500 frames.
    				 pendingIndices[pendingCount++] = i;
    				 long sizeEnd=EngineActivity.getUsedMemory();
    				 System.out.println("i=:"+i+"anim Mem=:"+(sizeBefor-sizeEnd)+"k");
    			} else {
                    stream.skip(imageOffsets[i + 1] - imageOffsets[i]);
                }
           }
            for (int i = 0; i < pendingCount; i++) {
    			// When high is set, this creates texture renderers. Otherwise it loads the PNG
    			// bytes and decodes them into a bitmap at once.
    			if(high)    				
    				frames[pendingIndices[i]].loadImage();
    			else
    				frames[pendingIndices[i]].loadImageData(false);
    			pendingIndices[i] = 0;
    		}
    		pendingCount = 0;
    		long size1=EngineActivity.getUsedMemory();
    		System.out.println("animMlgCount Mem :"+(size-size1)+"k");
            stream.close();
            return animations;
        }catch(Exception e)
        {
            e.printStackTrace();
            try {
                if (stream != null) stream.close();
            } catch (java.io.IOException closeError) {
            }
        }
        return animations;
    }
  
    /**
     * Returns the group's slots in ascending order, each kept once however often it appears.
     * Slot 0 stands for the player's animation index, which is counted once with the rest.
     */
    public static int[] collectIndices(int group)
    {
    	// This makes two passes over the bitset: the first counts set bits to size the result, and
    	// the second fills it, which gives ascending order with no duplicates.
    	int[] indices = null;
        final long[] used = new long[GameConfig.slotCount / 64 + 1];
        for (int i = 0; i < used.length; i++)
        	used[i] = 0;
        for (int i = GameConfig.groups[group].length - 1; i >= 0; i--) {
            int j = GameConfig.groups[group][i];
            // Entry 0 is replaced by the player's animation index before marking, so group {0, 3,
            // 3} with animation index 7 yields {3, 7}. That index must be below
            // GameConfig.slotCount to appear in the result.
            if (j == 0) j = CGame.hero.animationIndex;
        	used[j / 64] |= 1l << (j % 64);
        }
        int count = 0;
        for (int i = 0; i < GameConfig.slotCount; i++)
			if ((used[i / 64] & (1l << (i % 64))) != 0)
				count++;
		indices = new int[count];
		count = 0;
        for (int i = 0; i < GameConfig.slotCount; i++)
			if ((used[i / 64] & (1l << (i % 64))) != 0) {
				// slot 0 is replaced by the player's animation index
				if (i == 0) {
					indices[count] = CGame.hero.animationIndex;
				} else {
					indices[count] = i;
				}
				count++;
			}
        return indices;
    }
    /**
     * Works like collectIndices but does not replace slot 0, and returns null for group -1.
     */
    public static int[] collectIndicesOrNull(int group)
    {
     	
    	if (group != -1) {
			int[] indices = null;
	        final long[] used = new long[GameConfig.slotCount / 64 + 1];
	        for (int i = GameConfig.groups[group].length - 1; i >= 0; i--) {
	            int j = GameConfig.groups[group][i];
	            used[j / 64] |= 1l << (j % 64);
	        }
	        int[] found = new int[GameConfig.slotCount];

			int count = 0;
	        for (int i = 0; i < GameConfig.slotCount; i++)
	        {
	        	if ((used[i / 64] & (1l << (i % 64))) != 0)
	        	{
	        		found[count] = i;
	        		count++;
	        	}

	        }
	        
	        indices = new int[count];
	        System.arraycopy(found, 0, indices, 0, count);
	        return indices;
		} else {
			return null;
		}
    }
    /**
     * Finds typeIndex among partIds by a linear search. If the id is absent, i ends at partCount
     * and indexing baseIds throws, so callers must pass an id belonging to this set.
     */
    protected final SpriteFrame getFrame(int typeIndex)
	{
		int i = 0;
		for (i=0 ; i < this.partCount; i++)
		{
			if (this.partIds[i] == typeIndex)
			{
				break;
			}
		}
        if (typeIndex == 25)
        {
            System.out.println("");
        }
        return frames[this.baseIds[i]];
    }
    /**
     * Drops the parsed tables but keeps partIds, baseIds, keyframes and keyLinks, so markUsed and
     * getFrame still work afterwards.
     */
    public final void clearData()
    {
    	this.indexTable = null;
        this.boneData = null;
        this.boneFlags = null;
        this.trackMasks = null;
        this.maskA = null;
        this.maskB = null;
        this.pairs = null;
        this.polyA = null;
        this.polyB = null;
        this.dataBlock = null;
    }
}
