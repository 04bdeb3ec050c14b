/*
 * Supplies a grid of emoji cells from a Vector of EmojiModel, each cell showing the model's
 * drawable and its code string. The Vector passed to the constructor is kept by reference, so this
 * adapter and its caller read and change the same list. Tapping a cell's image reads the model at
 * that cell's position and passes its code and drawable ID to the EmojiListenerInterface given at
 * construction. getItem and getItemId return fixed values, so models are reached through the
 * vector and the listener, not through those methods.
 */
package com.belnotro.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotro.R;
import com.belnotro.model.EmojiModel;

import java.util.Vector;

public class EmojiGridAdapter  extends BaseAdapter {
	private Context context;
	/**
	 * The empty Vector created here is replaced in the constructor, so it is only used if no
	 * constructor runs.
	 */
	Vector<EmojiModel> mEmojiModelVector = new Vector<EmojiModel>();
	EmojiListenerInterface mEmojiListenerInterface;
	
	public EmojiGridAdapter(Context context, Vector<EmojiModel> pEmojiModelVector,
			EmojiListenerInterface pEmojiListenerInterface) {
            this.context = context;
            // Stored by reference, not copied: clearEmojiGrid empties the caller's vector too, and
            // items the caller adds show up in getCount.
            this.mEmojiModelVector = pEmojiModelVector;
            this.mEmojiListenerInterface = pEmojiListenerInterface;
        }

        @Override
        public int getCount() {
                return mEmojiModelVector.size();
        }

        /**
         * After this, getCount returns 0 until models are added to the shared vector again.
         */
        public void clearEmojiGrid(){
        	mEmojiModelVector.clear();
        }
        
        @Override
        public Object getItem(int position) {
                // Always null, so grid clients cannot fetch the model this way; getView reads
                // mEmojiModelVector directly.
                return null;
        }

        @Override
        public long getItemId(int position) {
                return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

        	LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        	View gridView =  convertView;
                // A cell is inflated only when there is none to recycle; image, text and click
                // listener are set on every call, so a recycled cell shows this position.
                if (convertView == null) {

                        // Inflating with a null parent means the root's layout_* attributes in
                        // grid_item_emoji are not applied from the grid.
                        gridView = inflater.inflate(R.layout.grid_item_emoji, null);
                } else {
                	gridView = convertView;
                }
                        
                        EmojiModel lEmojiModel = mEmojiModelVector.get(position);
                        
                        // set image into imageview
                        ImageView imageGridItem = (ImageView) gridView.findViewById(R.id.grid_emoji_image);
                        int drawableId = lEmojiModel.getDrawableID();
                        imageGridItem.setImageResource(drawableId);
                         
                        // set value into textview
                        TextView imageCodeTextView = (TextView) gridView
                                        .findViewById(R.id.grid_emoji_text);
                        
                        String imageCode = lEmojiModel.getEmojiCode();
                        imageCodeTextView.setText(imageCode);
                        
                     // set onclick event
                        imageGridItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            	// The model is looked up again when the click happens, using the
                            	// captured position, so the listener receives whatever model sits
                            	// at that index at click time.
                            	EmojiModel lEmojiModel = mEmojiModelVector.get(position);
                            	String emojiCode = lEmojiModel.getEmojiCode();
                            	int emojiDrawableID = lEmojiModel.getDrawableID();
                            	Log.i("emoji", "key: " + emojiCode + " --> " + emojiDrawableID );

                            	mEmojiListenerInterface.sendEmoji(emojiCode, emojiDrawableID);
                            }
                        });

                return gridView;
        }
        
        /**
         * Callback for a tapped cell: pTextEmoji is the model's emoji code and pDrawableID its
         * drawable resource ID.
         */
        public interface EmojiListenerInterface{
        	void sendEmoji(String pTextEmoji, int pDrawableID);
        }

}
