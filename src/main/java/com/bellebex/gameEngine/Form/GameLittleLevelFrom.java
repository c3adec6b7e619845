/*
 * Builds a paged level-select screen for the chapter in CGame.bigLevel and starts the level the
 * player picks. loadForm inflates the layout once and fills a ViewPager with grid pages of level
 * cells, followed by one page of special-level buttons; initForm rebuilds those pages on each
 * entry. The page listener keeps SelectItem equal to the shown page, so a grid click can turn
 * (SelectItem, slot) into a global level index through setloadInfo, while special buttons pass
 * fixed indices 49 to 64 to loadYiZhiLevel. Both paths check the lock, try to load the save, set
 * coins when no save loads, then switch to form 0. releaseForm drops the views, so loadForm must
 * run again before initForm.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.Zentadex.PyramidRune.en.R;
import com.braratro.systemui.GridViewAdapter;
import com.braratro.systemui.MyPagerAdapter;
import com.bellebex.view.AdWidget;

import game.CGame;
import game.save.SaveManager;

import java.util.ArrayList;
import java.util.List;

public class GameLittleLevelFrom extends AdWidget{

	/**
	 * Cells per full grid page; setloadInfo multiplies the page number by it to get a page's first
	 * slot, so it must match how many cells earlier grid pages really hold.
	 */
	public static int showNumPerPage = 9;
	
	private Context context;
	
	ImageView ItemScroll;
	/**
	 * Scroll-indicator backgrounds indexed by pager position: two for chapters with one grid page
	 * plus the special page, three for chapter 5 with two grid pages; the array length must equal
	 * the page count or onPageSelected indexes out of range.
	 */
	int[] ItemScrollIndex2 = {R.drawable.littleleveldian1, R.drawable.littleleveldian2};
	int[] ItemScrollIndex3 = {R.drawable.three_1, R.drawable.three_2, R.drawable.three_3};
	private ViewPager mPager;//页卡内容
	private List listViews; // Tab页面列表
	/**
	 * Pager page currently shown, set by onPageSelected and reset to 0 by initForm; grid clicks
	 * use it as the page argument for getLevel and setloadInfo.
	 */
	int SelectItem;
	ImageView zhixiang;
	int pageNum;
	public GameLittleLevelFrom(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void loadForm() {
		
		// The view field comes from AdWidget; later calls look up children from it.
		view = LayoutInflater.from(context).inflate(R.layout.littlelevel, null);
		
		CGame.initLevels();
		
		// Back button; like every button here it plays sound 4 before acting.
		Button back = (Button)view.findViewById(R.id.littlelevelback);
		back.setBackgroundResource(R.drawable.backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EngineActivity.soundPlayer.playSound(4);
				
				EngineActivity.formManager.switchForm(2);
				
			}
		});

		zhixiang = (ImageView)view.findViewById(R.id.littlelevel_zhixiang);
		zhixiang.setVisibility(View.VISIBLE);
		
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		// 初始化Tabteam页面列表

		listViews = new ArrayList();
		// On this first build ItemScroll is still null (it is looked up further down), so the null
		// checks in addDataToListViews skip setVisibility; the background is set after the switch
		// below instead.
		addDataToListViews();
		mPager.setAdapter(new MyPagerAdapter(listViews));
		// Called before the listener is registered, so no onPageSelected fires for page 0; the
		// initial indicator and zhixiang state are set by hand.
		mPager.setCurrentItem(0);
        //设置翻页控件变化事件
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {		
			
			@Override
			public void onPageSelected(int position) {
				// The last page is the special-level page, where zhixiang is hidden: position 2
				// for chapter 5 (grids at 0 and 1), position 1 for every other chapter.
				switch(CGame.bigLevel)
				{
				case 5:
					ItemScroll.setBackgroundResource(ItemScrollIndex3[position]);
					if(position==2)
						zhixiang.setVisibility(View.GONE);
					else
						zhixiang.setVisibility(View.VISIBLE);
					break;					
				default:
					ItemScroll.setBackgroundResource(ItemScrollIndex2[position]);
					if(position==1)
						zhixiang.setVisibility(View.GONE);
					else
						zhixiang.setVisibility(View.VISIBLE);
					break;
				}
				// Stored last so grid clicks on the new page resolve against it.
				SelectItem = position;
			}
			
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// Assigned after the listener is attached; that is harmless because onPageSelected only
		// runs on user paging, after loadForm has finished.
		ItemScroll = (ImageView)view.findViewById(R.id.LittleItemScroll);
		switch(CGame.bigLevel)
		{		
		case 5:
			ItemScroll.setBackgroundResource(ItemScrollIndex3[0]);
			break;
		default:
			ItemScroll.setBackgroundResource(ItemScrollIndex2[0]);
			break;
		}
		
	}
	
	private void addDataToListViews()
	{
		// Each case adds grid pages in page order, then the special page, so pager position and a
		// grid's numPage agree; a bigLevel outside 0 to 5 adds no pages.
		switch(CGame.bigLevel)
		{
		case 0:
			// Chapter 0 shows 6 cells on its single grid page; chapters 1 to 4 use 9, 8, 8 and 8.
			listViews.add(initLay(context, R.layout.lay1, R.id.gridview, 6, 0));
			listViews.add(initYiZhiView(context, R.layout.yzitem1, CGame.chapterIds[0]));
			if (ItemScroll!=null) {
				ItemScroll.setVisibility(View.VISIBLE);
			}
			
			break;
		case 1:
			listViews.add(initLay(context, R.layout.lay1, R.id.gridview, 9, 0));
			listViews.add(initYiZhiView(context, R.layout.yzitem2, CGame.chapterIds[1]));
			if (ItemScroll!=null) {
				ItemScroll.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			listViews.add(initLay(context, R.layout.lay1, R.id.gridview, 8, 0));
			listViews.add(initYiZhiView(context, R.layout.yzitem3, CGame.chapterIds[2]));
			if (ItemScroll!=null) {
				ItemScroll.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			listViews.add(initLay(context, R.layout.lay1, R.id.gridview, 8, 0));
			listViews.add(initYiZhiView(context, R.layout.yzitem4, CGame.chapterIds[3]));
			if (ItemScroll!=null) {
				ItemScroll.setVisibility(View.VISIBLE);
			}
			break;
		case 4:
			listViews.add(initLay(context, R.layout.lay1, R.id.gridview, 8, 0));
			listViews.add(initYiZhiView(context, R.layout.yzitem5, CGame.chapterIds[4]));
			if (ItemScroll!=null) {
				ItemScroll.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			// Chapter 5 spans two grid pages: 9 cells on page 0 and 1 cell on page 1, which
			// setloadInfo reaches as its chapter offset plus 9 plus 0.
			listViews.add(initLay(context, R.layout.lay1, R.id.gridview, 9, 0));
			listViews.add(initLay(context, R.layout.lay1, R.id.gridview, 1, 1));
			listViews.add(initYiZhiView(context, R.layout.yzitem6, CGame.chapterIds[5]));
			if (ItemScroll!=null) {
				ItemScroll.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	
    /**
     * Inflates one grid page whose adapter receives numPage and shows showNum cells. The click
     * handler reads SelectItem rather than numPage, which works because only the shown page can be
     * tapped.
     */
    private View initLay(Context popContext, int lay, int gridview, int showNum, int numPage) {
    	pageNum = numPage;
		View layout = LayoutInflater.from(popContext).inflate(lay, null);
				
		GridView gvMenu = (GridView) layout.findViewById(gridview);
		GridViewAdapter gvAdapter = new GridViewAdapter(numPage);
		gvAdapter.setCount(showNum);
		gvMenu.setAdapter(gvAdapter);
		
		gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				EngineActivity.soundPlayer.playSound(4);
				
				// The lock is checked on the index from GameLevelUtil.getLevel, but the level
				// loaded comes from setloadInfo's own sum, so both must map (page, slot) to the
				// same index for this check to guard the level that loads.
				if(!GameLevelUtil.isUnLock(GameLevelUtil.getLevel(SelectItem, position)))
            	{
            		return;
            	}
            	// When a save loads, continueFlag becomes 1 and coins are left as they are;
            	// otherwise coins are reset to 100000 with connectivityFlag set or 0 without, and
            	// continueFlag becomes 0.
            	if(SaveManager.loadGame("CLGAME_SAVE_DAT_AIJI"))
            	{
            		CGame.continueFlag = 1;
            		setloadInfo(SelectItem, position);
            	} else
            	{
           			if (EngineActivity.instance.connectivityFlag)
           			{
           				CGame.coins = 100000;
                    } else {
                    	CGame.coins = 0;
                    }
            		CGame.continueFlag = 0;
            		setloadInfo(SelectItem, position);
            	}
            	// Runs whether or not setloadInfo loaded a level, including the case where it only
            	// set levelFlag to 1.
            	EngineActivity.formManager.switchForm(0);
			}
		
		});
		return layout;
    }
    
    /**
     * Takes the pager page first and the grid slot second, matching the call (SelectItem,
     * position). Each case turns them into one global level index: the level counts of all earlier
     * chapters, plus page * showNumPerPage, plus the slot. For example, chapter 5, page 1, slot 0
     * gives the sum of levelCounts[0] to [4], plus 9. This relies on every earlier grid
     * page holding exactly showNumPerPage cells.
     */
    final void setloadInfo(int page, int item)
    {

    	switch(CGame.bigLevel)
    	{
    		case 0:
    			item = showNumPerPage*page+item;
    			// An index one past the chapter's last level sets levelFlag to 1 and leaves
    			// without calling loadLevel; any other index sets levelFlag to 0 and loads. Each
    			// later case applies the same test against the running total that includes its own
    			// chapter.
    			if (item == CGame.levelCounts[0]) {
    				CGame.levelFlag = 1;
    				break;
				}
    			CGame.levelFlag = 0;
        		CGame.loadLevel(item);
        		break;
        	case 1:
        		// Chapter 1 starts after levelCounts[0] levels, so page 0 slot 2 gives
        		// levelCounts[0] + 2.
        		item = CGame.levelCounts[0]+showNumPerPage*page + item;
        		if (item == CGame.levelCounts[0]+CGame.levelCounts[1]) {
    				CGame.levelFlag = 1;
    				break;
				}
        		CGame.levelFlag = 0;
        		CGame.loadLevel(item);
        		break;
        	case 2:
        		item = CGame.levelCounts[0] + CGame.levelCounts[1] + showNumPerPage*page + item;
        		if (item == CGame.levelCounts[0] + CGame.levelCounts[1]+CGame.levelCounts[2]) {
    				CGame.levelFlag = 1;
    				break;
				}
        		CGame.levelFlag = 0;
        		CGame.loadLevel(item);
        		break;
        	case 3:
        		item = CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] + showNumPerPage*page + item;
        		if (item == CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]+CGame.levelCounts[3]) {
    				CGame.levelFlag = 1;
    				break;
				}
        		CGame.levelFlag = 0;
        		CGame.loadLevel(item);
        		break;
        	case 4:
        		item = CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] + CGame.levelCounts[3] + showNumPerPage*page + item;
        		if (item == CGame.levelCounts[0]+ CGame.levelCounts[1]+CGame.levelCounts[2]+CGame.levelCounts[3]+CGame.levelCounts[4]) {
    				CGame.levelFlag = 1;
    				break;
				}
        		CGame.levelFlag = 0;
        		CGame.loadLevel(item);
        		break;
        	case 5:
        		item = CGame.levelCounts[0]+ CGame.levelCounts[1]+CGame.levelCounts[2]+CGame.levelCounts[3]+CGame.levelCounts[4]+showNumPerPage*page + item;
        		if (item == CGame.levelCounts[0]+ CGame.levelCounts[1]+CGame.levelCounts[2]+CGame.levelCounts[3]+CGame.levelCounts[4]+CGame.levelCounts[5]) {
    				CGame.levelFlag = 1;
    				break;
				}
        		CGame.levelFlag = 0;
        		CGame.loadLevel(item);
        		break;
    	}
    }
    
    /**
     * Inflates with the context field, not popContext, and wires the special-level buttons for the
     * current bigLevel; for any other bigLevel the view is returned with no listeners.
     */
    private View initYiZhiView(Context popContext, int lay, int chapterNum)
    {
    	View view = LayoutInflater.from(context).inflate(lay, null);
    	// In each case all buttons share one background, chosen only by whether the chapter's
    	// first special level is unlocked, while each button loads its own fixed index and
    	// loadYiZhiLevel checks that index's lock again. The indices run 49; 50 to 51; 52 to 55;
    	// 56 to 58; 59 to 61; 62 to 64.
    	switch(CGame.bigLevel)
    	{
    		case 0:
    			Button bu6 = (Button)view.findViewById(R.id.yzitem1_button1);
    			if(GameLevelUtil.isUnLock(49))
    			{
    				bu6.setBackgroundResource(R.drawable.yizhijiesuo);
    			}
    			else
    			{
    				bu6.setBackgroundResource(R.drawable.xiaoguanka2btn);
    			}
    			bu6.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(49);
    				}
    			});
    			break;
        	case 1:
        		Button bu7 = (Button)view.findViewById(R.id.yzitem2_button1);
        		Button bu8 = (Button)view.findViewById(R.id.yzitem2_button2);
        		if(GameLevelUtil.isUnLock(50))
    			{
    				bu7.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu8.setBackgroundResource(R.drawable.yizhijiesuo);
    			}
    			else
    			{
    				bu7.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu8.setBackgroundResource(R.drawable.xiaoguanka2btn);
    			}
    			bu7.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(50);
    				}
    			});
    			bu8.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(51);
    				}
    			});
    			break;
        	case 2:
        		Button bu9 = (Button)view.findViewById(R.id.yzitem3_button1);
        		Button bu10 = (Button)view.findViewById(R.id.yzitem3_button2);
        		Button bu11 = (Button)view.findViewById(R.id.yzitem3_button3);
        		Button bu12 = (Button)view.findViewById(R.id.yzitem3_button4);
        		if(GameLevelUtil.isUnLock(52))
    			{
        			bu9.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu10.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu11.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu12.setBackgroundResource(R.drawable.yizhijiesuo);
    			}
    			else
    			{
    				bu9.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu10.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu11.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu12.setBackgroundResource(R.drawable.xiaoguanka2btn);
    			}
    			bu9.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(52);
    				}
    			});
    			bu10.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(53);
    				}
    			});
    			bu11.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						EngineActivity.soundPlayer.playSound(4);
						loadYiZhiLevel(54);
					}
        		});				
    			bu12.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						EngineActivity.soundPlayer.playSound(4);
						loadYiZhiLevel(55);
					}
        		});
        		break;
        	case 3:
        		Button bu13 = (Button)view.findViewById(R.id.yzitem4_button1);
        		Button bu14 = (Button)view.findViewById(R.id.yzitem4_button2);
        		Button bu15 = (Button)view.findViewById(R.id.yzitem4_button3);
        		if(GameLevelUtil.isUnLock(56))
    			{
        			bu13.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu14.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu15.setBackgroundResource(R.drawable.yizhijiesuo);
    			}
    			else
    			{
    				bu13.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu14.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu15.setBackgroundResource(R.drawable.xiaoguanka2btn);
    			}
    			bu13.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(56);
    				}
    			});
    			bu14.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(57);
    				}
    			});
    			bu15.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						EngineActivity.soundPlayer.playSound(4);
						loadYiZhiLevel(58);
					}
        		});
        		break;
        	case 4:
        		Button bu16 = (Button)view.findViewById(R.id.yzitem5_button1);
        		Button bu17 = (Button)view.findViewById(R.id.yzitem5_button2);
        		Button bu18 = (Button)view.findViewById(R.id.yzitem5_button3);
        		if(GameLevelUtil.isUnLock(59))
    			{
    				bu16.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu17.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu18.setBackgroundResource(R.drawable.yizhijiesuo);
    			}
    			else
    			{
    				bu16.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu17.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu18.setBackgroundResource(R.drawable.xiaoguanka2btn);
    			}
    			bu16.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(59);
    				}
    			});
    			bu17.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(60);
    				}
    			});
    			bu18.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						EngineActivity.soundPlayer.playSound(4);
						loadYiZhiLevel(61);
					}
        		});
        		break;
        	case 5:
        		Button bu19 = (Button)view.findViewById(R.id.yzitem6_button1);
        		Button bu20 = (Button)view.findViewById(R.id.yzitem6_button2);
        		Button bu21 = (Button)view.findViewById(R.id.yzitem6_button3);
        		if(GameLevelUtil.isUnLock(62))
    			{
    				bu19.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu20.setBackgroundResource(R.drawable.yizhijiesuo);
    				bu21.setBackgroundResource(R.drawable.yizhijiesuo);
    			}
    			else
    			{
    				bu19.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu20.setBackgroundResource(R.drawable.xiaoguanka2btn);
    				bu21.setBackgroundResource(R.drawable.xiaoguanka2btn);
    			}
    			bu19.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(62);
    				}
    			});
    			bu20.setOnClickListener(new View.OnClickListener() {
    				
    				@Override
    				public void onClick(View v) {
    					EngineActivity.soundPlayer.playSound(4);
    					loadYiZhiLevel(63);
    				}
    			});
    			bu21.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						EngineActivity.soundPlayer.playSound(4);
						loadYiZhiLevel(64);
					}
        		});
        		break;
    	}
    	return view;
    }
    
    /**
     * Loads a special level by its global index. A locked level returns before any state changes.
     * Unlike the grid path, levelFlag is always 1 here and loadLevel is always called once the
     * lock check passes.
     */
    final void loadYiZhiLevel(int level)
    {    	
    	if(!GameLevelUtil.isUnLock(level))
    	{
    		return;
    	}
    	else
    	{
    		CGame.levelFlag = 1;
    	}
    	
    	// Same save-or-reset rule as the grid click: a loaded save keeps coins and sets
    	// continueFlag to 1, otherwise coins depend on connectivityFlag and continueFlag is 0.
    	if(SaveManager.loadGame("CLGAME_SAVE_DAT_AIJI"))
    	{
    		CGame.continueFlag = 1;
    		CGame.loadLevel(level);
    	} else
    	{
       		if (EngineActivity.instance.connectivityFlag)
       		{
       			CGame.coins = 100000;
            } else {
            	CGame.coins = 0;
            }
    		CGame.continueFlag = 0;
    		CGame.loadLevel(level);
    	}
    	
    	EngineActivity.formManager.switchForm(0);
    }

	/**
	 * Rebuilds all pages on every entry because bigLevel may have changed since the last
	 * build. Needs loadForm to have run, and releaseForm not to have run since, because listViews,
	 * mPager and ItemScroll are used without null checks.
	 */
	@Override
	public void initForm() {
		// Recorded before the rebuild, which does not depend on it in the shown code.
		CGame.menuPage = 2;
		// Old pages are dropped so pages from a previous chapter do not remain; a fresh adapter is
		// then set because the page count can differ between chapters.
		listViews.clear();
		addDataToListViews();
		mPager.setAdapter(new MyPagerAdapter(listViews));
		mPager.setCurrentItem(0);
		// Reset by hand because setCurrentItem(0) does not report a change to the listener when
		// the pager is already on page 0, and grid clicks must resolve against page 0.
		SelectItem = 0;
		// Page 0 is a grid page, and no page change is reported for it here.
		zhixiang.setVisibility(View.VISIBLE);
		// Mirrors loadForm's initial indicator: three-step art for chapter 5, two-step art
		// otherwise.
		switch(CGame.bigLevel)
		{		
		case 5:
			ItemScroll.setBackgroundResource(ItemScrollIndex3[0]);
			break;
		default:
			ItemScroll.setBackgroundResource(ItemScrollIndex2[0]);
			break;
		}
		
	}

	@Override
	public void exitForm() {
		
	}

	/**
	 * Clears every view reference and the context; initForm dereferences these without checks, so
	 * loadForm must run again before the form is shown.
	 */
	@Override
	public void releaseForm() {
		context = null;
		 ItemScroll = null;
		listViews = null;
		mPager = null;
		view = null;
		zhixiang = null;
		System.gc();
	}

}
