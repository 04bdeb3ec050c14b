/*
 * Binds a list of chat messages to rows of a single inflated layout, so that each row shows one of
 * four kinds: a date header, a text or emoji bubble, a map thumbnail, or a picture. The adapter
 * keeps its own message list, filled through add, and getItem and getCount read from it. getView
 * picks the row kind from the message flags in a fixed order, then shows the matching views and
 * hides the others, because a row can be recycled from another kind. Taps on any part of a row go
 * back through ChatInterface; a tap on the picture also asks it to open the map or the enlarged
 * image.
 */
package com.belnotro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belnotro.R;
import com.belnotro.model.ChatMessage;
import com.belnotro.util.YotaEmojiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class ChatArrayAdapter extends ArrayAdapter<ChatMessage>{
	
    private static final String TAG = "ChatArrayAdapter";
    /**
     * Backing list read by getItem, getCount and the picture click handler; add is the only place
     * here that appends to it.
     */
    private List<ChatMessage> chatMessageList = new ArrayList<ChatMessage>();
    /**
     * Holds the left flag of each added message, at the same index as in chatMessageList.
     */
    private List<Boolean> chatBoolList = new ArrayList<Boolean>();
    private String datePrev;
    Context mObjContext;
    ChatInterface mObjChatInterface;
    private int DATE_SHOW_HIDE_FLAG=0;
    
   
    /**
     * Callbacks supplied by the host: hidemenu is called on every row tap, and the other two are
     * called only from the picture tap.
     */
    public interface ChatInterface{
    	void hidemenu(); 
    	void showEnlargedImage(String pImagePath);
    	void showLocationInMap(String pMapLocationUrl);
   }
    
    public static boolean firstTime=false;
    
    
	/**
	 * The interface is kept for the click listeners and the context for resources and Picasso, so
	 * neither may be null if rows are bound and tapped.
	 */
	public ChatArrayAdapter(Context context,int textViewResourceId,ChatInterface pObjChatInterface) {
        super(context, textViewResourceId);
        mObjChatInterface = pObjChatInterface;
        mObjContext=context;
    }

    @Override
    public int getPosition(ChatMessage item) {
        return super.getPosition(item);
    }

    /**
     * Each message is appended to both private lists and to the superclass, which keeps getCount
     * in step with the indexes used by getItem.
     */
    @Override
    public void add(ChatMessage object) {
        chatMessageList.add(object);
        chatBoolList.add(object.left);
        super.add(object);
    }

    @Override
    public ChatMessage getItem(int index) {
        return this.chatMessageList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getCount() {
        return this.chatMessageList.size();
    }
    
    @Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent){
    	View lObjView = convertView;
    	ViewWrapper viewWrapper;
    	ChatMessage chatMessageObj = getItem(position);
    	Boolean lEmojiFlag=false;
    	// A fresh row is inflated and its ViewWrapper is stored as the tag, and a recycled row
    	// reuses that tag, so each row does its view lookups only once.
    	if (lObjView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            lObjView = inflater.inflate(R.layout.activity_chat_singlemessage, parent, false);
            viewWrapper = new ViewWrapper(lObjView);
            lObjView.setTag(viewWrapper);  
        }
    	else
        {
        	viewWrapper = (ViewWrapper)lObjView.getTag();
        }
    	String timeSentReceived = chatMessageObj.getTimeSent();
    	Log.d(TAG,"datePrev  ::  "+datePrev);
    	Log.d(TAG,"chatMessageObj.date  ::  "+chatMessageObj.date);
    	Boolean lImageFound = false;
    	
    	// The picture and text are cleared before binding so that a recycled row never shows the
    	// content of the message it showed before.
    	viewWrapper.getasyncImage().setImageBitmap(null);
    	viewWrapper.getchatText().setText(null);
    	
    	// A header row shows only the date, so every bubble and picture view is hidden here.
    	if(chatMessageObj.getShowDateHeaderFlag() == 1)
    	{
    		viewWrapper.getmDateLinearLayout().setVisibility(View.VISIBLE);
    		viewWrapper.getdate().setVisibility(View.VISIBLE);
    		Log.i("checkAddHeaderToUI", "Adapter:"+chatMessageObj.getDateSent());
    		viewWrapper.getdate().setText(chatMessageObj.getDateSent());
    		viewWrapper.getmImageBorderlayout().setVisibility(View.GONE);
            viewWrapper.getasyncImage().setVisibility(View.GONE);
            viewWrapper.getimageBorderContainer().setVisibility(View.GONE);
            viewWrapper.getimageTimeStamp().setVisibility(View.GONE);
            viewWrapper.getsingleMessageBorderContainer().setVisibility(View.GONE);
            viewWrapper.getsingleMessageTimeTextView().setVisibility(View.GONE);
            viewWrapper.getchatText().setVisibility(View.GONE);
    	}
    	else if( !chatMessageObj.getShowMapFlag() && chatMessageObj.getMessage() !=null && chatMessageObj.getMessage().length()>0){
        	lEmojiFlag = chatMessageObj.getEmojiFlag();
        	
        	    viewWrapper.getsingleMessageBorderContainer().setVisibility(View.VISIBLE);
        		viewWrapper.getsingleMessageTimeTextView().setVisibility(View.VISIBLE);
        		viewWrapper.getsingleMessageTimeTextView().setText(timeSentReceived);
        		viewWrapper.getsingleMessageTimeTextView().setPadding(0, 0, 30, 5);
        		viewWrapper.getmDateLinearLayout().setVisibility(View.GONE);
        		viewWrapper.getdate().setVisibility(View.GONE);
        		viewWrapper.getasyncImage().setVisibility(View.GONE);
                viewWrapper.getimageBorderContainer().setVisibility(View.GONE);
                viewWrapper.getimageTimeStamp().setVisibility(View.GONE);
        		
        		// A plain text message is rendered as HTML, and LinkMovementMethod makes any links
        		// in it tappable.
        		if(!lEmojiFlag){
        			viewWrapper.getemojiImage().setVisibility(View.GONE);
        			viewWrapper.getchatText().setVisibility(View.VISIBLE);
                	viewWrapper.getchatText().setClickable(true);
                	viewWrapper.getchatText().setMovementMethod(LinkMovementMethod.getInstance());
                	
                	if(chatMessageObj.left){
                		viewWrapper.getchatText().setPadding(10, 0, 30, 0);
                		viewWrapper.getchatText().setText(Html.fromHtml(chatMessageObj.getMessage()));	
                	}
                	else
                	{
                	viewWrapper.getchatText().setPadding(10, 0, 30, 0);
                    viewWrapper.getchatText().setText(Html.fromHtml(chatMessageObj.getMessage()));	
                	}
                	// Incoming messages, where left is true, get the left bubble, and outgoing
                	// ones get the right bubble.
                	if(chatMessageObj.left){
                		viewWrapper.getsingleMessageBorderContainer().setBackgroundResource(R.drawable.bubble_left);
                	}else{
                	    viewWrapper.getsingleMessageBorderContainer().setBackgroundResource(R.drawable.bubble_right); 
                	}
                	
                    viewWrapper.singleMessageTimeTextView.setTextColor(mObjContext.getResources().getColor(R.color.white));
        		}else{
        			// An emoji message stores an emoji code as its text, and the code is looked up
        			// in the receiver map for incoming messages and in the current map for
        			// outgoing ones.
        			int lEmojiResource=0;
					try {
	        			viewWrapper.getchatText().setVisibility(View.GONE);
	            		viewWrapper.getemojiImage().setVisibility(View.VISIBLE);
	            		String emojicode = chatMessageObj.getMessage();
	            		if (chatMessageObj.left) {
	            			// If the code is missing, get returns null and intValue throws, and
	            			// control passes to the fallback below.
	            			lEmojiResource = YotaEmojiUtil.mRecieverEmojiHashMap.get(emojicode)
        						.intValue();
	            		} else {
	            			lEmojiResource = YotaEmojiUtil.mEmojiCurrentHashMap.get(emojicode)
        						.intValue();
	            		}
	            		viewWrapper.getemojiImage().setImageResource(lEmojiResource);
					} catch (Exception e) {
						// Fall back to the receiver emoji set when the code is not found
						try {
		        			// The fallback tries the receiver map for either side. For example, a
		        			// code that is missing from the current map but present in the
		        			// receiver map still shows an image, and a code missing from both
		        			// leaves the emoji view empty.
		        			String emojicode = chatMessageObj.getMessage();
		            		lEmojiResource = YotaEmojiUtil.mRecieverEmojiHashMap.get(emojicode)
            						.intValue();
		            		
		            		viewWrapper.getemojiImage().setImageResource(lEmojiResource);
                         }
                         catch (Exception ex)
                         {
                             viewWrapper.getemojiImage().setImageBitmap(null);
                         }
					}
	            	// Emoji are drawn without a bubble, so the background is transparent and the
	            	// time takes the app text color instead of white.
	            	viewWrapper.getsingleMessageBorderContainer().setBackgroundResource(android.R.color.transparent);
	            	viewWrapper.getsingleMessageTimeTextView().setTextColor(mObjContext.getResources().getColor(R.color.yota_text));
        		}
        		// The whole row is aligned to the sender's side by setting gravity on the outer
        		// container.
        		if(chatMessageObj.left){
            		viewWrapper.getsingleMessageContainer().setGravity(Gravity.LEFT);
            	}else{
            		viewWrapper.getsingleMessageContainer().setGravity(Gravity.RIGHT);
            	}
        	}
    	    else {
    	        // A map row shows a fixed map drawable, scaled to 100 by 100 pixels, in place of a
    	        // real map. Tapping it opens the location through the interface.
    	        if(chatMessageObj.getShowMapFlag())
	            {
	            		viewWrapper.getmDateLinearLayout().setVisibility(View.GONE);
	            		viewWrapper.getdate().setVisibility(View.GONE);
	            		viewWrapper.getmImageBorderlayout().setVisibility(View.VISIBLE);
	                    viewWrapper.getasyncImage().setVisibility(View.VISIBLE);
	                    viewWrapper.getimageBorderContainer().setVisibility(View.VISIBLE);
	                    viewWrapper.getimageTimeStamp().setVisibility(View.VISIBLE);
	                    viewWrapper.getimageTimeStamp().setText(timeSentReceived);
	            		// Setting lImageFound keeps the picture visible past the check after the
	            		// branches.
	            		lImageFound = true;
	            		
	                 	Bitmap bm = BitmapFactory.decodeResource(mObjContext.getResources(), R.drawable.map);
	                 	Bitmap bmCorrectSize = Bitmap.createScaledBitmap(bm,100,100, true);
	                 	viewWrapper.getsingleMessageBorderContainer().setVisibility(View.GONE);
                		viewWrapper.getsingleMessageTimeTextView().setVisibility(View.GONE);
                		viewWrapper.getchatText().setVisibility(View.GONE);
	                 	viewWrapper.getasyncImage().setImageBitmap(bmCorrectSize);
	                 	// This right gravity is overwritten just below by the side check, so the
	                 	// final alignment follows the left flag.
	                 	viewWrapper.getsingleMessageContainer().setGravity(Gravity.RIGHT);
	                	if(chatMessageObj.left){
	                		viewWrapper.getimageBorderContainer().setBackgroundResource(R.drawable.bubble_left);
	                	}else{
	                	    viewWrapper.getimageBorderContainer().setBackgroundResource(R.drawable.bubble_right); 
	                	}
	                	if(chatMessageObj.left){
                    		viewWrapper.getsingleMessageContainer().setGravity(Gravity.LEFT);
                    	}else{
                    		viewWrapper.getsingleMessageContainer().setGravity(Gravity.RIGHT);
                    	}
	            }
    	        else
    	        {
    	           // Here length is the file size in bytes, and File.length returns 0 for a
    	           // missing file, so a missing or near-empty file falls through to the gallery
    	           // path.
    	           if( chatMessageObj.getImageFile()!=null && (chatMessageObj.getImageFile().length() > 5))
    	           {
    	        	   viewWrapper.getmDateLinearLayout().setVisibility(View.GONE);
	            		viewWrapper.getdate().setVisibility(View.GONE);
	            		viewWrapper.getmImageBorderlayout().setVisibility(View.VISIBLE);
	                    viewWrapper.getasyncImage().setVisibility(View.VISIBLE);
	                    viewWrapper.getimageBorderContainer().setVisibility(View.VISIBLE);
	                    viewWrapper.getimageTimeStamp().setVisibility(View.VISIBLE);
	                    viewWrapper.getimageTimeStamp().setText(timeSentReceived);
	            		lImageFound = true;
	            		
	            		viewWrapper.getsingleMessageBorderContainer().setVisibility(View.GONE);
                 		viewWrapper.getsingleMessageTimeTextView().setVisibility(View.GONE);
                 		viewWrapper.getchatText().setVisibility(View.GONE);

                 		
                 		// The gallery path decides the source kind: if it contains "http", the
                 		// image file is handed to Picasso directly, and otherwise it is wrapped in
                 		// a file Uri. Either way Picasso loads it into the picture view
                 		// asynchronously.
                 		if(chatMessageObj.getGalleryImagePath() != null && chatMessageObj.getGalleryImagePath().contains("http"))
                 		{
                 			Picasso.with(mObjContext).load(chatMessageObj.getImageFile()).into(
                             viewWrapper.getasyncImage());
                 		}else
                 		{
                 			Uri mImageUri = Uri.fromFile(chatMessageObj.getImageFile());
                 			
                 			Picasso.with(mObjContext).load(mImageUri).into(
                                     viewWrapper.getasyncImage());
                 		}
	                    
	            		// Rows in this branch are always aligned right, and their bubble
	            		// background is not set here, whatever the left flag.
	            		viewWrapper.getsingleMessageContainer().setGravity(Gravity.RIGHT);
	            		
    	           }
    	           else
    	           {
    	        	   
    	        	   // A gallery path must be longer than 5 characters; for example, "a.jpg"
    	        	   // with 5 characters is skipped and "ab.jpg" with 6 is used.
    	        	   if(chatMessageObj.getGalleryImagePath()!=null && (chatMessageObj.getGalleryImagePath().length()>5))
        	           {
    	        		   viewWrapper.getmDateLinearLayout().setVisibility(View.GONE);
    	            		viewWrapper.getdate().setVisibility(View.GONE);
    	            		viewWrapper.getmImageBorderlayout().setVisibility(View.VISIBLE);
    	                    viewWrapper.getasyncImage().setVisibility(View.VISIBLE);
    	                    viewWrapper.getimageBorderContainer().setVisibility(View.VISIBLE);
    	                    viewWrapper.getimageTimeStamp().setVisibility(View.VISIBLE);
    	                    viewWrapper.getimageTimeStamp().setText(timeSentReceived);
    	            		lImageFound = true;
    	            		
    	            		viewWrapper.getsingleMessageBorderContainer().setVisibility(View.GONE);
                     		viewWrapper.getsingleMessageTimeTextView().setVisibility(View.GONE);
                     		viewWrapper.getchatText().setVisibility(View.GONE);
                     		
                     		Log.i(TAG, "ChatMessage Obj position : " + String.valueOf(position) + " Gravity : " + String.valueOf(chatMessageObj.left));
                     		// The side picks the bubble background. The path is loaded by Picasso
                     		// as a URL when it contains "http", and otherwise as a local file
                     		// through new File and Uri.fromFile.
                     		if(chatMessageObj.left)
                     		{
                     			viewWrapper.getimageBorderContainer().setBackgroundResource(R.drawable.bubble_left);
                     			
                     			if(chatMessageObj.getGalleryImagePath().contains("http"))
                         		{
                         			Picasso.with(mObjContext).load(chatMessageObj.getGalleryImagePath()).into(
                         					viewWrapper.getasyncImage());
                         		}
                         		else
                         		{
                         			Uri mImageUri = Uri.fromFile(new File(chatMessageObj.getGalleryImagePath()));
                         			
                         			Picasso.with(mObjContext).load(mImageUri).into(
                                             viewWrapper.getasyncImage());
                         		}
                         		
                     		}
                     		else
                     		{
                     			viewWrapper.getimageBorderContainer().setBackgroundResource(R.drawable.bubble_right);
                     			
                     			if(chatMessageObj.getGalleryImagePath().contains("http"))
                         		{
                         			Picasso.with(mObjContext).load(chatMessageObj.getGalleryImagePath()).into(
    	                                     viewWrapper.getasyncImage());
                         		}
                         		else
                         		{
                         			Uri mImageUri = Uri.fromFile(new File(chatMessageObj.getGalleryImagePath()));
                         			
                         			Picasso.with(mObjContext).load(mImageUri).into(
                                             viewWrapper.getasyncImage());
                         		}
                     			
                     		}
                     		
                     		if(chatMessageObj.left){
                        		viewWrapper.getsingleMessageContainer().setGravity(Gravity.LEFT);
                        	}else{
                        		viewWrapper.getsingleMessageContainer().setGravity(Gravity.RIGHT);
                        	}
                     		
        	           }

    	           }
    	        }
    	}
    		
    	// Rows that showed no picture hide the picture views, so that a recycled picture row does
    	// not leave an empty frame behind.
    	if(lImageFound == false)
    	{
    		viewWrapper.getmImageBorderlayout().setVisibility(View.GONE);
            viewWrapper.getasyncImage().setVisibility(View.GONE);
    	}
    	// New listeners are attached on every bind so that they capture this row's position. Each
    	// of them hides the host menu.
    	viewWrapper.getsingleMessageContainer().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mObjChatInterface.hidemenu();
			}
		});
    	
    	
    	viewWrapper.getdate().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mObjChatInterface.hidemenu();
			}
		});
    	viewWrapper.getchatText().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mObjChatInterface.hidemenu();
			}
		});
    	
    	
    	viewWrapper.getasyncImage().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // The message is read again at tap time from chatMessageList, using the position
			    // captured when the row was bound.
			    ChatMessage chatMessageObj = chatMessageList.get(position);
			    String lMapLocationUrl = chatMessageObj.getMapLocationUrl();
			    
			    // A map message opens its location URL. Any other message opens the enlarged
			    // image, using the local file's absolute path when that file has more than 5 bytes
			    // and the gallery path otherwise, which may be null or a URL.
			    if( chatMessageObj.getShowMapFlag() )
			    {
			        mObjChatInterface.showLocationInMap(lMapLocationUrl);
			    }
			    else
			    {
			        String lImagePath;
			        
	                if(chatMessageList.get(position).imageFile !=null && (chatMessageList.get(position).imageFile.length() > 5))
	                {
	                    lImagePath = chatMessageList.get(position).imageFile.getAbsolutePath();
	                }
	                else
	                {
	                	lImagePath = chatMessageList.get(position).galleryImagePath;
	                }
	            
			          mObjChatInterface.showEnlargedImage(lImagePath);
			   }     
			    // The menu is hidden after either callback, so a picture tap does both actions.
			    mObjChatInterface.hidemenu();	
			}
		});
        return lObjView;
    }

    /**
     * Holds the row's root view and caches each child view on first use. It is stored as the row
     * tag, so it lasts as long as the recycled row does.
     */
    static class ViewWrapper {

        View base;
        private LinearLayout singleMessageContainer;
        private LinearLayout singleMessageBorderContainer;
        private TextView singleMessageTimeTextView;
        private TextView chatText;
        private ImageView emojiImage;
        private ImageView asyncImage;
        private TextView imageTimeStamp;
        private LinearLayout imageBorderContainer;
        private TextView date;
        private LinearLayout mDateLinearLayout;
        private LinearLayout mImageBorderlayout;
        
        public ViewWrapper(View base) {
            this.base = base;
        }

		/**
		 * Outer container whose gravity places the row's content on the left or right.
		 */
		public LinearLayout getsingleMessageContainer() {
			if (singleMessageContainer == null) {
				singleMessageContainer = (LinearLayout)base.findViewById(R.id.singleMessageContainer);
				}
			return singleMessageContainer;
		}
		
		public LinearLayout getsingleMessageBorderContainer() {
			if (singleMessageBorderContainer == null) {
				singleMessageBorderContainer = (LinearLayout)base.findViewById(R.id.singleMessage_border_container);
			}
			return singleMessageBorderContainer;
		}	
		
		public TextView getsingleMessageTimeTextView() {
			if (singleMessageTimeTextView == null) {
				singleMessageTimeTextView= (TextView)base.findViewById(R.id.singlemessage_time);
			}
			return singleMessageTimeTextView;
		}	
        
		/**
		 * Text view for plain messages; it is hidden for emoji, header, map and picture rows.
		 */
		public TextView getchatText() {
			if (chatText == null) {
				chatText = (TextView)base.findViewById(R.id.singleMessage);
			}
			return chatText;
		}
		public ImageView getemojiImage() {
			if (emojiImage == null) {
				emojiImage = (ImageView)base.findViewById(R.id.singlemessage_emoji);
			}
			return emojiImage;
		}
		/**
		 * Image view shared by map thumbnails and pictures; the picture click listener is attached
		 * to it.
		 */
		public ImageView getasyncImage() {
			if (asyncImage == null) {
				asyncImage = (ImageView)base.findViewById(R.id.image);
			}
			return asyncImage;
		}
		
		public TextView getimageTimeStamp() {
			if (imageTimeStamp == null) {
				imageTimeStamp= (TextView)base.findViewById(R.id.image_time_stamp);
			}
			return imageTimeStamp;
		}	
		
		public LinearLayout getimageBorderContainer() {
			if (imageBorderContainer == null) {
				imageBorderContainer= (LinearLayout)base.findViewById(R.id.image_border_container);
			}
			return imageBorderContainer;
		}	
		
		/**
		 * Text view that shows the date in header rows.
		 */
		public TextView getdate() {
			if (date == null) {
				date = (TextView)base.findViewById(R.id.date);
			}
			return date;
		}
		public LinearLayout getmDateLinearLayout() {
			if (mDateLinearLayout == null) {
				mDateLinearLayout = (LinearLayout)base.findViewById(R.id.date_layout);
			}
			return mDateLinearLayout;
		}
		/**
		 * Looks up R.id.image_border_container, the same id used by getimageBorderContainer.
		 */
		public LinearLayout getmImageBorderlayout() {
			if (mImageBorderlayout == null) {
				mImageBorderlayout = (LinearLayout)base.findViewById(R.id.image_border_container);
			}
			return mImageBorderlayout;
		}
	}
}
