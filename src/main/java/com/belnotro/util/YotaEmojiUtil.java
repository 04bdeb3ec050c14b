/*
 * Builds the emoji picker's data for nine fixed icon categories plus a recently-used set, and
 * swaps them into one shared GridView. The constructor runs initEmoji, which fills each category
 * map with icon codes mapped to drawable IDs, turns every entry into an EmojiModel in a
 * per-category Vector, and wraps that Vector in an EmojiGridAdapter carrying the listener. All
 * category maps are then merged into the static receiver map, which is used to resolve the codes
 * stored through SharedPref into the recent set. The show methods put one adapter into the grid
 * and point the static mEmojiCurrentHashMap at a copy of the matching map, so that map tracks the
 * set last shown through this class.
 */
package com.belnotro.util;

import android.util.Log;
import android.widget.GridView;

import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.adapter.EmojiGridAdapter;
import com.belnotro.constants.SharedPref;
import com.belnotro.model.EmojiModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Vector;

public class YotaEmojiUtil
{
	private final String EMOJI_TAG = "emoji";
	private static final String PNG = ".png";
	private static final String ICONTAG = "@icon";
	
	/**
	 * Category adapters are built once per instance by the init methods and reused by the show
	 * methods; only the recent adapter is rebuilt, on every showGenericEmoji call.
	 */
	private EmojiGridAdapter mObjRecentEmojiGridAdapter,mObjEmojiGenericGridAdapter,mObjTravelEmojiGridAdapter,mObjMedicalEmojiGridAdapter,mObjRecentsEmojiGridAdapter,mObjHomeServicesEmojiGridAdapter,mObjRechargeEmojiGridAdapter,mObjVacationsEmojiGridAdapter,mObjShoppingEmojiGridAdapter,mObjFoodEmojiGridAdapter,mObjBeautyEmojiGridAdapter,mObjEntertainmentEmojiGridAdapter;
	private GridView mGenericEmojiGridView;
	/**
	 * Static, so every instance shares and refills this one Vector; showGenericEmoji clears it in
	 * place rather than replacing it.
	 */
	private static Vector<EmojiModel> mObjRecentEmojiModelVector;
	private Vector<EmojiModel> mObjTravelEmojiModelVector,mObjMedicalEmojiModelVector,mObjRecentsEmojiModelVector,mObjHomeServicesEmojiModelVector,mObjRechargeEmojiModelVector,mObjVacationsEmojiModelVector,mObjShoppingEmojiModelVector,mObjFoodEmojiModelVector,mObjBeautyEmojiModelVector,mObjEntertainmentEmojiModelVector;
	/**
	 * These maps are static and shared by all instances. The receiver and current maps are created
	 * only when null, so they outlive any single instance. The beauty and entertainment maps are
	 * also static, so each new instance replaces them for everyone, while the category maps below
	 * are per instance.
	 */
	public static  HashMap<String, Integer> mRecentEmojiHashMap,mRecieverEmojiHashMap,mEmojiCurrentHashMap,mBeautyEmojiHashMap,mEntertainmentEmojiHashMap;
	public HashMap<String, Integer> mTravelEmojiHashMap,mMedicalEmojiHashMap,mHomeServicesEmojiHashMap,mRechargeEmojiHashMap,mVacationsEmojiHashMap,mShoppingEmojiHashMap,mFoodEmojiHashMap;
	/**
	 * Handed unchanged to every adapter this class builds, so each grid reports selections to the
	 * same listener.
	 */
	EmojiGridAdapter.EmojiListenerInterface mEmojiListenerInterface; 
	
	/**
	 * The grid view must be non-null: construction ends by setting the recent adapter on it. The
	 * SharedPref and YotaApplicationContext singletons must also be ready, since initEmoji reads
	 * preferences and builds adapters with the application instance.
	 */
	public YotaEmojiUtil(GridView pGenericEmojiGridView, EmojiGridAdapter.EmojiListenerInterface pEmojiListenerInterface)
	{
		mGenericEmojiGridView = pGenericEmojiGridView;
		mEmojiListenerInterface = pEmojiListenerInterface;
		// The receiver map must exist before initEmoji runs, because initReceiversHashMap calls
		// putAll on it. A second instance keeps adding to the same map instead of starting empty.
		if(mRecieverEmojiHashMap == null)
		{
			mRecieverEmojiHashMap = new HashMap<String, Integer>();
		}
		if(mEmojiCurrentHashMap == null)
		{
			mEmojiCurrentHashMap = new HashMap<String, Integer>();
		}
		initEmoji();
	}
	
	/**
	 * The order is required. The category inits must come first because initReceiversHashMap
	 * passes each category map to putAll, and HashMap.putAll throws NullPointerException on a null
	 * argument. The receiver map must be filled before initRecentEmoji, which resolves stored
	 * codes through it; an empty receiver map would make every lookup miss and leave the recent
	 * grid empty.
	 */
	private void initEmoji()
	{
		initTravelEmoji();
		initMedicalEmoji();
		initHomeServicesEmoji();	
		initRechargeEmoji();
		initVacationsEmoji();
		initShoppingEmoji();
		initFoodEmoji();
		initBeautyEmoji();
		initEntertainmentEmoji();
		initReceiversHashMap();
		initRecentEmoji();
	}
	
	private void initRecentEmoji()
	{
		// The Vector is static, so it is only created on the first construction; later instances
		// reuse it.
		if(mObjRecentEmojiModelVector == null)
		{
			mObjRecentEmojiModelVector = new Vector<EmojiModel>();
		}
		
		// Loads the recent codes from preferences. showGenericEmoji below reloads them again
		// before building the recent grid.
		initRecentEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< GenericEmoji Start >>");
		Log.i(EMOJI_TAG, "<< GenericEmoji End >>");
		// Constructing the utility therefore leaves the grid showing the recent set, not a
		// category.
		showGenericEmoji();
	}
	
	/**
	 * Each category init follows the same pattern: build a fresh map and Vector, then convert
	 * every map entry into an EmojiModel. Models follow HashMap iteration order, which is
	 * unspecified, not the order of the put calls.
	 */
	private void initTravelEmoji()
	{
		mObjTravelEmojiModelVector = new Vector<EmojiModel>();
		 initTravelEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< TravelEmoji Start >>");
		for (Entry<String, Integer> Entrys : mTravelEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjTravelEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< TravelEmoji End >>");
		// The adapter gets the application instance as its context. Calling this again would
		// replace the adapter that the show method passes to the grid.
		mObjTravelEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjTravelEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initMedicalEmoji()
	{
		// Same build as the travel category; a fresh Vector each call keeps repeated runs from
		// duplicating models.
		mObjMedicalEmojiModelVector = new Vector<EmojiModel>();
		 initMedicalEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< MedicalEmoji Start >>");
		for (Entry<String, Integer> Entrys : mMedicalEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjMedicalEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< MedicalEmoji End >>");
		mObjMedicalEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjMedicalEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initHomeServicesEmoji()
	{
		// Same build pattern, over the ten home-services codes.
		mObjHomeServicesEmojiModelVector = new Vector<EmojiModel>();
		 initHomeServicesEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< HomeServicesEmoji Start >>");
		for (Entry<String, Integer> Entrys : mHomeServicesEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjHomeServicesEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< HomeServicesEmoji End >>");
		mObjHomeServicesEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjHomeServicesEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initRechargeEmoji()
	{
		// Same build pattern, over the five recharge codes.
		mObjRechargeEmojiModelVector = new Vector<EmojiModel>();
		 initRechargeEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< RechargeEmoji Start >>");
		for (Entry<String, Integer> Entrys : mRechargeEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjRechargeEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< RechargeEmoji End >>");
		mObjRechargeEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjRechargeEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initVacationsEmoji()
	{
		// Same build pattern, over the four vacations codes.
		mObjVacationsEmojiModelVector = new Vector<EmojiModel>();
		 initVacationsEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< VacationsEmoji Start >>");
		for (Entry<String, Integer> Entrys : mVacationsEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjVacationsEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< VacationsEmoji End >>");
		mObjVacationsEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjVacationsEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initShoppingEmoji()
	{
		// Same build pattern, over the nine shopping codes.
		mObjShoppingEmojiModelVector = new Vector<EmojiModel>();
		 initShoppingEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< ShoppingEmoji Start >>");
		for (Entry<String, Integer> Entrys : mShoppingEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjShoppingEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< ShoppingEmoji End >>");
		mObjShoppingEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjShoppingEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initFoodEmoji()
	{
		// Same build pattern, over the eight food codes.
		mObjFoodEmojiModelVector = new Vector<EmojiModel>();
		 initFoodEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< FoodEmoji Start >>");
		for (Entry<String, Integer> Entrys : mFoodEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjFoodEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< FoodEmoji End >>");
		mObjFoodEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjFoodEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initBeautyEmoji()
	{
		// The beauty map is static, so this assignment inside the helper also replaces the map
		// every other instance sees.
		mObjBeautyEmojiModelVector = new Vector<EmojiModel>();
		 initBeautyEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< BeautyEmoji Start >>");
		for (Entry<String, Integer> Entrys : mBeautyEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjBeautyEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< BeautyEmoji End >>");
		mObjBeautyEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjBeautyEmojiModelVector, mEmojiListenerInterface);
	}
	
	private void initEntertainmentEmoji()
	{
		// Like beauty, this category's map is static and is replaced for all instances by this
		// build.
		mObjEntertainmentEmojiModelVector = new Vector<EmojiModel>();
		 initEntertainmentEmojiHashMap();
		
		Log.i(EMOJI_TAG, "<< EntertainmentEmoji Start >>");
		for (Entry<String, Integer> Entrys : mEntertainmentEmojiHashMap.entrySet()) 
		{
		    String key = Entrys.getKey();
		    int value = Entrys.getValue();
		    Log.i(EMOJI_TAG, "iconname: "+key);
		    EmojiModel lObjEmojiModel = new EmojiModel();
		    lObjEmojiModel.setEmojiCode(key);
		    lObjEmojiModel.setDrawableID(value);
		    mObjEntertainmentEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i(EMOJI_TAG, "<< EntertainmentEmoji End >>");
		mObjEntertainmentEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjEntertainmentEmojiModelVector, mEmojiListenerInterface);
	}
	
	/**
	 * Re-reads recent codes from preferences on every call, so codes saved since the last call
	 * appear. It is public and can be called again after a selection is recorded. Trace: if stored
	 * codes are travel buses, an unknown code, then medical doctor, the map becomes those two
	 * known codes in that order. The Vector gets two models, and a new adapter shows them.
	 */
	public void showGenericEmoji()
	{
		initRecentEmojiHashMap();
		// Clearing empties the previous current map before the reference moves. Any caller still
		// holding that old map sees it become empty.
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mRecentEmojiHashMap);
		Log.i("updateRecentUsedEmojis","<<showGenericEmoji Start>>");
		// The null branch matters only if the static Vector was never created, since
		// initRecentEmoji normally creates it first.
		if(mObjRecentEmojiModelVector!=null)
			mObjRecentEmojiModelVector.clear();
		else
			mObjRecentEmojiModelVector=new  Vector<EmojiModel>();
		
		// The recent map is built as a LinkedHashMap in this class, so the grid lists recents in
		// stored index order rather than hash order.
		for (Entry<String, Integer> Entrys : mRecentEmojiHashMap.entrySet()) 
		{
			String key = Entrys.getKey();
			int value = Entrys.getValue();
			Log.i(EMOJI_TAG,"key: "+key+" --> "+value);
			Log.i("updateRecentUsedEmojis","key: "+key+" --> "+value);
			EmojiModel lObjEmojiModel = new EmojiModel();
			lObjEmojiModel.setEmojiCode(key);
			lObjEmojiModel.setDrawableID(value);
			mObjRecentEmojiModelVector.add(lObjEmojiModel);
		}
		Log.i("updateRecentUsedEmojis","<<showGenericEmoji End>>");
		// Unlike the category adapters, a new recent adapter replaces the old one on every call,
		// and it wraps the shared static Vector.
		mObjRecentEmojiGridAdapter = new EmojiGridAdapter(YotaApplicationContext.getInstance(), mObjRecentEmojiModelVector, mEmojiListenerInterface);
		mGenericEmojiGridView.setAdapter(mObjRecentEmojiGridAdapter);
		mObjRecentEmojiGridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Each show method sets mEmojiCurrentHashMap to a copy of one category map (so clearing it
	 * leaves the category intact) and puts that category's
	 * prebuilt adapter into the shared grid view. initEmoji must have run first: the adapter field
	 * is dereferenced here, and mEmojiCurrentHashMap must be non-null.
	 */
	public void showMedicalEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mMedicalEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjMedicalEmojiGridAdapter);
		mObjMedicalEmojiGridAdapter.notifyDataSetChanged();
	}
	
	public void showHomeServicesEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mHomeServicesEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjHomeServicesEmojiGridAdapter);
		mObjHomeServicesEmojiGridAdapter.notifyDataSetChanged();
	}
	
	public void showRechargeEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mRechargeEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjRechargeEmojiGridAdapter);
		mObjRechargeEmojiGridAdapter.notifyDataSetChanged();
	}
	
	public void showTravelEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mTravelEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjTravelEmojiGridAdapter);
		mObjTravelEmojiGridAdapter.notifyDataSetChanged();
	}
	
	public void showVacationsEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mVacationsEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjVacationsEmojiGridAdapter);
	}
	
	public void showShoppingEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mShoppingEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjShoppingEmojiGridAdapter);
		mObjShoppingEmojiGridAdapter.notifyDataSetChanged();
	}
	
	public void showFoodEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mFoodEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjFoodEmojiGridAdapter);
		mObjFoodEmojiGridAdapter.notifyDataSetChanged();
	}
	
	public void showBeautyEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mBeautyEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjBeautyEmojiGridAdapter);
		mObjBeautyEmojiGridAdapter.notifyDataSetChanged();
	}
	
	public void showEntertainmentEmoji()
	{
		mEmojiCurrentHashMap.clear();
		mEmojiCurrentHashMap=new HashMap<String, Integer>(mEntertainmentEmojiHashMap);
		mGenericEmojiGridView.setAdapter(mObjEntertainmentEmojiGridAdapter);
		mObjEntertainmentEmojiGridAdapter.notifyDataSetChanged();
	}
	
	
	/**
	 * Each init HashMap method assigns a new map instead of clearing the old one, so repeated
	 * calls never accumulate entries. Travel holds five codes.
	 */
	private void initTravelEmojiHashMap()
	{
		mTravelEmojiHashMap = new HashMap<String, Integer>();
		
		mTravelEmojiHashMap.put(ICONTAG + "buses_ic" + PNG,R.drawable.buses_ic);
		mTravelEmojiHashMap.put(ICONTAG + "cabs_ic" + PNG,R.drawable.cabs_ic);
		mTravelEmojiHashMap.put(ICONTAG + "car_rentals_ic" + PNG,R.drawable.car_rentals_ic);
		mTravelEmojiHashMap.put(ICONTAG + "flights_ic" + PNG,R.drawable.flights_ic);
		mTravelEmojiHashMap.put(ICONTAG + "trains_ic" + PNG,R.drawable.trains_ic);

	}
	
	private void initMedicalEmojiHashMap()
	{
		// Four medical codes, all distinct from every other category's keys.
		mMedicalEmojiHashMap = new HashMap<String, Integer>();
		
		mMedicalEmojiHashMap.put(ICONTAG + "ambulance_ic" + PNG,R.drawable.ambulance_ic);
		mMedicalEmojiHashMap.put(ICONTAG + "doctor_ic" + PNG,R.drawable.doctor_ic);
		mMedicalEmojiHashMap.put(ICONTAG + "medicines_ic" + PNG,R.drawable.medicines_ic);
		mMedicalEmojiHashMap.put(ICONTAG + "paramedical_ic" + PNG,R.drawable.paramedical_ic);
	}
	
	private void initHomeServicesEmojiHashMap()
	{
		// Ten codes, the largest category.
		mHomeServicesEmojiHashMap = new HashMap<String, Integer>();
		
		mHomeServicesEmojiHashMap.put(ICONTAG + "apartment_rentals_ic" + PNG,R.drawable.apartment_rentals_ic);
		mHomeServicesEmojiHashMap.put(ICONTAG + "carpenter_ic" + PNG,R.drawable.carpenter_ic);
		mHomeServicesEmojiHashMap.put(ICONTAG + "carwash_ic" + PNG,R.drawable.carwash_ic);
		
		mHomeServicesEmojiHashMap.put(ICONTAG + "courier_ic" + PNG,R.drawable.courier_ic);
		mHomeServicesEmojiHashMap.put(ICONTAG + "dishtv_ic" + PNG,R.drawable.dishtv_ic);
		mHomeServicesEmojiHashMap.put(ICONTAG + "grocery_ic" + PNG,R.drawable.grocery_ic);
		mHomeServicesEmojiHashMap.put(ICONTAG + "laundry_ic" + PNG,R.drawable.laundry_ic);
		mHomeServicesEmojiHashMap.put(ICONTAG + "pest_control_ic" + PNG,R.drawable.pest_control_ic);
		
		mHomeServicesEmojiHashMap.put(ICONTAG + "plumbing_ic" + PNG,R.drawable.plumbing_ic);
		mHomeServicesEmojiHashMap.put(ICONTAG + "sofa_cleaners_ic" + PNG,R.drawable.sofa_cleaners_ic);

	}
	
	private void initRechargeEmojiHashMap()
	{
		// Five codes; the grid order is set by hash iteration, not by this listing.
		mRechargeEmojiHashMap = new HashMap<String, Integer>();
		
		mRechargeEmojiHashMap.put(ICONTAG + "aircel_ic" + PNG,R.drawable.aircel_ic);
		mRechargeEmojiHashMap.put(ICONTAG + "airtel_ic" + PNG,R.drawable.airtel_ic);
		mRechargeEmojiHashMap.put(ICONTAG + "bsnl_ic" + PNG,R.drawable.bsnl_ic);
		
		
		mRechargeEmojiHashMap.put(ICONTAG + "idea_ic" + PNG,R.drawable.idea_ic);
		mRechargeEmojiHashMap.put(ICONTAG + "vodafone_ic" + PNG,R.drawable.vodafone_ic);

	}
	
	private void initVacationsEmojiHashMap()
	{
		// Four codes.
		mVacationsEmojiHashMap = new HashMap<String, Integer>();
		
		mVacationsEmojiHashMap.put(ICONTAG + "airbnb_ic" + PNG,R.drawable.airbnb_ic);
		mVacationsEmojiHashMap.put(ICONTAG + "hotel_booking_ic" + PNG,R.drawable.hotel_booking_ic);
		mVacationsEmojiHashMap.put(ICONTAG + "trip_plan_ic" + PNG,R.drawable.trip_plan_ic);
		mVacationsEmojiHashMap.put(ICONTAG + "vacation_packages_ic" + PNG,R.drawable.vacation_packages_ic);

	}
	
	private void initShoppingEmojiHashMap()
	{
		// Nine codes.
		mShoppingEmojiHashMap = new HashMap<String, Integer>();
		
		mShoppingEmojiHashMap.put(ICONTAG + "cellphones_ic" + PNG,R.drawable.cellphones_ic);
		mShoppingEmojiHashMap.put(ICONTAG + "clothes_ic" + PNG,R.drawable.clothes_ic);
		mShoppingEmojiHashMap.put(ICONTAG + "food_processor_ic" + PNG,R.drawable.food_processor_ic);
		
		mShoppingEmojiHashMap.put(ICONTAG + "handbags_ic" + PNG,R.drawable.handbags_ic);
		mShoppingEmojiHashMap.put(ICONTAG + "laptops_ic" + PNG,R.drawable.laptops_ic);
		mShoppingEmojiHashMap.put(ICONTAG + "microwave_ic" + PNG,R.drawable.microwave_ic);
		mShoppingEmojiHashMap.put(ICONTAG + "sunglasses_ic" + PNG,R.drawable.sunglasses_ic);
		mShoppingEmojiHashMap.put(ICONTAG + "washing_machine_ic" + PNG,R.drawable.washing_machine_ic);
		
		mShoppingEmojiHashMap.put(ICONTAG + "watches_ic" + PNG,R.drawable.watches_ic);

	}
	
	
	private void initFoodEmojiHashMap()
	{
		// Eight codes; some names omit the _ic suffix, and the key uses the name exactly as
		// written.
		mFoodEmojiHashMap = new HashMap<String, Integer>();
		
		mFoodEmojiHashMap.put(ICONTAG + "dominos" + PNG,R.drawable.dominos);
		mFoodEmojiHashMap.put(ICONTAG + "indian_food_ic" + PNG,R.drawable.indian_food_ic);
		mFoodEmojiHashMap.put(ICONTAG + "italian_food_ic" + PNG,R.drawable.italian_food_ic);
		
		mFoodEmojiHashMap.put(ICONTAG + "kfc_ic" + PNG,R.drawable.kfc_ic);
		mFoodEmojiHashMap.put(ICONTAG + "mcdonalds" + PNG,R.drawable.mcdonalds);
		mFoodEmojiHashMap.put(ICONTAG + "mexican_food_ic" + PNG,R.drawable.mexican_food_ic);
		
		mFoodEmojiHashMap.put(ICONTAG + "pizza_hut_ic" + PNG,R.drawable.pizza_hut_ic);
		mFoodEmojiHashMap.put(ICONTAG + "south_indian_ic" + PNG,R.drawable.south_indian_ic);
	}
	
	private void initBeautyEmojiHashMap()
	{
		// Eight codes. The home_service_ic key here is distinct from every home-services key, so
		// the merge keeps both.
		mBeautyEmojiHashMap = new HashMap<String, Integer>();
		
		mBeautyEmojiHashMap.put(ICONTAG + "appointments_ic" + PNG,R.drawable.appointments_ic);
		mBeautyEmojiHashMap.put(ICONTAG + "color_ic" + PNG,R.drawable.color_ic);
		mBeautyEmojiHashMap.put(ICONTAG + "cosmetics_ic" + PNG,R.drawable.cosmetics_ic);
		
		mBeautyEmojiHashMap.put(ICONTAG + "haircut" + PNG,R.drawable.haircut);
		mBeautyEmojiHashMap.put(ICONTAG + "home_service_ic" + PNG,R.drawable.home_service_ic);
		mBeautyEmojiHashMap.put(ICONTAG + "makeup" + PNG,R.drawable.makeup);
		
		mBeautyEmojiHashMap.put(ICONTAG + "nail" + PNG,R.drawable.nail);
		mBeautyEmojiHashMap.put(ICONTAG + "spa" + PNG,R.drawable.spa);

	}
	
	private void initEntertainmentEmojiHashMap()
	{
		// Five codes.
		mEntertainmentEmojiHashMap = new HashMap<String, Integer>();
		
		mEntertainmentEmojiHashMap.put(ICONTAG + "adventure_park" + PNG,R.drawable.adventure_park);
		mEntertainmentEmojiHashMap.put(ICONTAG + "concert_ic" + PNG,R.drawable.concert_ic);
		mEntertainmentEmojiHashMap.put(ICONTAG + "exhibition_ic" + PNG,R.drawable.exhibition_ic);
		
		mEntertainmentEmojiHashMap.put(ICONTAG + "movies_ic" + PNG,R.drawable.movies_ic);
		mEntertainmentEmojiHashMap.put(ICONTAG + "sports_ic" + PNG,R.drawable.sports_ic);
	}
	
	
	/**
	 * The nine maps contribute 58 distinct keys, so no putAll overwrites another category's entry
	 * and the call order does not change the result. If a key were ever repeated, the later
	 * category's drawable would win. Repeated construction re-puts identical pairs, so the map
	 * does not grow.
	 */
	private void initReceiversHashMap()
	{
		mRecieverEmojiHashMap.putAll(mTravelEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mMedicalEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mHomeServicesEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mRechargeEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mVacationsEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mShoppingEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mFoodEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mBeautyEmojiHashMap);
		mRecieverEmojiHashMap.putAll(mEntertainmentEmojiHashMap);
	}
	
	/**
	 * Refills the static recent map from preferences. It is cleared in place rather than replaced,
	 * so it stays a LinkedHashMap once created. mEmojiCurrentHashMap holds its own copy and is
	 * unaffected by the clear.
	 */
	private void initRecentEmojiHashMap()
	{
		Log.i("updateRecentUsedEmojis","<<initRecentEmojiHashMap Start>>");
		if(mRecentEmojiHashMap==null)
		{
			mRecentEmojiHashMap = new LinkedHashMap<String, Integer>();
		}
		else
		{
			mRecentEmojiHashMap.clear();
		}
		
		// The stored size bounds the index scan; the codes themselves are read one index at a time
		// below.
		int Size= SharedPref.getInstance().getRecentEmojiSize();
		Log.i("updateRecentUsedEmojis","initRecentEmojiHashMap:Size =  "+Size);
		// Reads indices 0 through Size inclusive. For example, Size 3 reads indices 0, 1, 2 and 3,
		// and Size 0 still reads index 0. Any index holding no code yields null and is skipped.
		for(int i=0; i<Size+1; i++)
		{
			String strCode=SharedPref.getInstance().getRecentEmojiCode(i);
			
			if(strCode!=null){

				try {
					// Map.get returns null for a code not in the receiver map. Unboxing that null
					// into int throws NullPointerException, which the catch below absorbs. A code
					// stored at two indices keeps the position of its first insertion, because
					// LinkedHashMap does not reorder on re-put.
					int Value = mRecieverEmojiHashMap.get(strCode);

					mRecentEmojiHashMap.put(strCode, Value);
				}
				catch (Exception ex)
				{
					// codes without a known drawable are skipped
				}
			}
		}
		Log.i("updateRecentUsedEmojis","<<initRecentEmojiHashMap End>>");
	}
}
