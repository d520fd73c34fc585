/*
 * Binds rows held as string-keyed maps to views, copying the value under each mFrom key into the
 * view whose id sits at the same index of mTo, and offers a ranked search filter over those rows.
 * getView and getDropDownView share createViewFromResource and differ only in layout resource.
 * Filtering snapshots the rows into mUnfilteredData on first use, builds the result on the
 * filter's worker thread, and publishResults swaps it in as mData, so later counts and bindings
 * read the filtered list. clearAdapter empties the current rows and drops the snapshot so the next
 * filter starts over.
 */
package com.wellaria.adapterlist;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SimpleAdapterNew extends BaseAdapter implements Filterable {
    private int mResource;
    private int mDropDownResource;
    private LayoutInflater mInflater;

    /**
     * Starts as the list passed to the constructor; after a filter publishes it is the filter's
     * result list.
     */
    private List<? extends Map<String, ?>> mData;
    
    private String[] mFrom;
    private int[] mTo;

    private ViewBinder mViewBinder;
    /**
     * Null until the first filter run; afterwards every filter works from this copy, so rows added
     * to mData later are not searched until clearAdapter resets it.
     */
    private ArrayList<Map<String, ?>> mUnfilteredData;

   
    public SimpleAdapterNew(Context context, List<? extends Map<String, ?>> data,
            int resource, String[] from, int[] to) {
        mData = data;
        // The drop-down layout defaults to the row layout until setDropDownViewResource changes
        // it.
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

   
   /**
    * Clears mData in place, which is the caller's list if no filter has published yet, then nulls
    * the snapshot so the next filter copies the fresh rows.
    */
   public void clearAdapter(){
	    this.mData.clear();
	    mUnfilteredData = null;
	    notifyDataSetChanged();
   }
    
    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(int position, View convertView,
            ViewGroup parent, int resource) {
        View v;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the parent's layout parameters
            // apply while the list adds the view itself.
            v = mInflater.inflate(resource, parent, false);
        } else {
            v = convertView;
        }

        bindView(position, v);

        return v;
    }


    public void setDropDownViewResource(int resource) {
        mDropDownResource = resource;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mDropDownResource);
    }


    private void bindView(int position, View view) {
        // A null row map leaves the recycled view exactly as it was bound before.
        final Map dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }

        final ViewBinder binder = mViewBinder;
        final String[] from = mFrom;
        final int[] to = mTo;
        // The loop runs over mTo, so mFrom needs at least as many entries as mTo.
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                final Object data = dataSet.get(from[i]);
                // A null value binds as empty text; the second check covers a toString that
                // returns null.
                String text = data == null ? "" : data.toString();
                if (text == null) {
                    text = "";
                }

                boolean bound = false;
                if (binder != null) {
                    // A binder returning true has handled the view, and the default binding below
                    // is skipped for it.
                    bound = binder.setViewValue(v, data, text);
                }

                if (!bound) {
                    // A Checkable takes a Boolean as its checked state; a Checkable that is also a
                    // TextView gets text for any other value; any other Checkable with a
                    // non-Boolean value throws.
                    if (v instanceof Checkable) {
                        if (data instanceof Boolean) {
                            ((Checkable) v).setChecked((Boolean) data);
                        } else if (v instanceof TextView) {
                            setViewText((TextView) v, text);
                        } else {
                            throw new IllegalStateException(v.getClass().getName() +
                                    " should be bound to a Boolean, not a " +
                                    (data == null ? "<unknown type>" : data.getClass()));
                        }
                    } else if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        // An Integer is used as an image resource id; any other value goes through
                        // its text form.
                        if (data instanceof Integer) {
                            setViewImage((ImageView) v, (Integer) data);
                        } else {
                            setViewImage((ImageView) v, text);
                        }
                    } else {
                        // Views that are not TextView, ImageView or Checkable cannot be bound
                        // without a binder and throw.
                        throw new IllegalStateException(v.getClass().getName() + " is not a " +
                                " view that can be bounds by this SimpleAdapter");
                    }
                }
            }
        }
    }

    public ViewBinder getViewBinder() {
        return mViewBinder;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    public void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }

    public void setViewImage(ImageView v, String value) {
        try {
            // Text that parses as an integer is a resource id; otherwise, e.g. "photo.png",
            // parsing throws NumberFormatException and the text is loaded as a URI.
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    public Filter getFilter() {
        // One filter is created lazily and reused for every later call.
        if (mFilter == null) {
            mFilter = new SimpleFilter();
        }
        return mFilter;
    }
    
    private SimpleFilter mFilter;

    
    public static interface ViewBinder {
     
        /**
         * Return true when the view has been bound here, false to fall back to the adapter's
         * default binding.
         */
        boolean setViewValue(View view, Object data, String textRepresentation);
    }

    private class SimpleFilter extends Filter {

		// True when the given row is the last entry added to the list.
		private boolean lastIs(List<Map<String, ?>> list, Map<String, ?> value) {
			// Rows are visited one at a time in order, so a row already placed in a list during
			// this visit can only be its last element; comparison is by reference, not map
			// equality.
			return !list.isEmpty() && list.get(list.size() - 1) == value;
		}
    
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();

				// Copied only once, so repeated filtering always searches the rows present at the
				// first run.
				if (mUnfilteredData == null) {
					mUnfilteredData = new ArrayList<Map<String, ?>>(mData);
				}

				// An empty or null prefix restores the whole snapshot, unranked.
				if (prefix == null || prefix.length() == 0) 
				{
					ArrayList<Map<String, ?>> list = mUnfilteredData;
					results.values = list;
					results.count = list.size();
				} 
				else
				{
					// Prefix and column values are both lower-cased, so matching ignores letter
					// case.
					String prefixString = prefix.toString().toLowerCase();
					final ArrayList<Map<String, ?>> unfilteredValues = mUnfilteredData;
					int count = unfilteredValues.size();
            
					// Six buckets: for each of three row kinds, rows with a column starting with
					// the prefix and rows with only a later word starting with it; rows of any
					// other kind are left out of the result.
					final ArrayList<Map<String, ?>> matChannelStartwithvalues = new ArrayList<Map<String, ?>>(count);
					final ArrayList<Map<String, ?>> matChannelContain= new ArrayList<Map<String, ?>>(count);
					
					final ArrayList<Map<String, ?>> matProgramTitleStartwithvalues = new ArrayList<Map<String, ?>>(count);
					final ArrayList<Map<String, ?>> matProgramTitleContain= new ArrayList<Map<String, ?>>(count);
            
					final ArrayList<Map<String, ?>> matGenreStartwithvalues = new ArrayList<Map<String, ?>>(count);
					final ArrayList<Map<String, ?>> matGenreContain= new ArrayList<Map<String, ?>>(count);
					
					
					for (int i = 0; i < count; i++) 
					{
						final Map<String, ?> value = unfilteredValues.get(i);
						String valueText = "";
						if (value != null) 
						{
							// Columns are checked from index 1 up to mTo.length, so the column at
							// mFrom[0] is never searched.
							for (int j = 1, k = mTo.length; j < k; j++) 
							{
								// The cast requires the searched columns to hold String values.
								valueText = (String) value.get(mFrom[j]);
								// Concatenation turns a missing flag into the text "null", so such
								// rows match none of the three kinds.
								String flag = value.get("flag") + "";
								
								if ("2131165408".equalsIgnoreCase(flag) && valueText != null)
								{
									// E.g. prefix "ne" with columns "Sky News" then "News Now":
									// the first adds the row to the word-match list, then the
									// second moves it from there to the starts-with list and stops
									// checking columns.
									if (valueText.toLowerCase().startsWith(prefixString))
									{
										if (lastIs(matChannelContain, value)) matChannelContain.remove(matChannelContain.size() - 1);
										matChannelStartwithvalues.add(value);
										break;
									} 
									else
									{
										// Words are split on single spaces only, so a word after a
										// hyphen or tab is not tested on its own.
										final String[] words = valueText.split(" ");
										final int wordCount = words.length;

										for (int k1 = 0; k1 < wordCount; k1++) 
										{
											if (words[k1].toLowerCase().startsWith(prefixString)) {
												// A row matched by words in several columns is added
												// only once.
												if (!lastIs(matChannelContain, value)) matChannelContain.add(value);
												break;
											}
										}
									}
								}
								
							}
						}
					}
            
//program title*******************
					for (int i = 0; i < count; i++) 
					{
						// Same column and bucket rules as the pass above, for rows of the second
						// flag value.
						final Map<String, ?> value = unfilteredValues.get(i);
						String valueText = "";
						if (value != null) 
						{
							for (int j = 1, k = mTo.length; j < k; j++) 
							{
								valueText = (String) value.get(mFrom[j]);
								String flag = value.get("flag") + "";
								
								if ("2131165613".equalsIgnoreCase(flag) && valueText != null)
								{
									if (valueText.toLowerCase().startsWith(prefixString)) 
									{
										if (lastIs(matProgramTitleContain, value)) matProgramTitleContain.remove(matProgramTitleContain.size() - 1);
										matProgramTitleStartwithvalues.add(value);
										break;
									} 
									else 
									{
										final String[] words = valueText.split(" ");
										final int wordCount = words.length;

										for (int k1 = 0; k1 < wordCount; k1++)
										{
											if (words[k1].toLowerCase().startsWith(prefixString)) 
											{
												if (!lastIs(matProgramTitleContain, value)) matProgramTitleContain.add(value);
												break;
											}
										}
									}
								}
								
							}
						}
					}
					
//Genre

					for (int i = 0; i < count; i++) 
					{
						// Same column and bucket rules again, for rows of the third flag value.
						final Map<String, ?> value = unfilteredValues.get(i);
						String valueText = "";
						if (value != null) 
						{
							for (int j = 1, k = mTo.length; j < k; j++) 
							{
								valueText = (String) value.get(mFrom[j]);
								String flag = value.get("flag") + "";
								if ("2131165404".equalsIgnoreCase(flag) && valueText != null) 
								{
									if (valueText.toLowerCase().startsWith(prefixString)) 
									{
										if (lastIs(matGenreContain, value)) matGenreContain.remove(matGenreContain.size() - 1);
										matGenreStartwithvalues.add(value);
										break;
									} 
									else 
									{
										final String[] words = valueText.split(" ");
										final int wordCount = words.length;

										for (int k1 = 0; k1 < wordCount; k1++)
										{
											if (words[k1].toLowerCase().startsWith(prefixString))
											{
												if (!lastIs(matGenreContain, value)) matGenreContain.add(value);
												break;
											}
										}
									}
								}
								
								
							}
						}
					}
//channel sort****************************************
					Collections.sort(matChannelStartwithvalues, new Comparator<Map<String, ?>>() {
									@Override
									public int compare(Map<String, ?> left,Map<String, ?> right)
									{
										// Every matched row must carry a non-null "txt" value;
										// String.compareTo orders it case-sensitively, so "Zee"
										// sorts before "abc".
										String leftText = left.get("txt").toString();
										String rightText = right.get("txt").toString();
										return (leftText.compareTo(rightText));
									}
					});

					Collections.sort(matChannelContain, new Comparator<Map<String, ?>>() {
									@Override
									public int compare(Map<String, ?> left,Map<String, ?> right) 
									{
										String leftText = left.get("txt").toString();
										String rightText = right.get("txt").toString();
										return (leftText.compareTo(rightText));
									}
		
					});
					// Within each kind, starts-with matches come before word matches, each part
					// sorted on its own.
					matChannelStartwithvalues.addAll(matChannelContain);

//program sort****************************************
					Collections.sort(matProgramTitleStartwithvalues, new Comparator<Map<String, ?>>() {
						@Override
						public int compare(Map<String, ?> left,Map<String, ?> right)
						{
							String leftText = left.get("txt").toString();
							String rightText = right.get("txt").toString();
							return (leftText.compareTo(rightText));
						}
					});

					Collections.sort(matProgramTitleContain, new Comparator<Map<String, ?>>() {
						@Override
						public int compare(Map<String, ?> left,Map<String, ?> right) 
						{
							String leftText = left.get("txt").toString();
							String rightText = right.get("txt").toString();
							return (leftText.compareTo(rightText));
						}

					});
					matProgramTitleStartwithvalues.addAll(matProgramTitleContain);
		
//Genre sort****************************************
					Collections.sort(matGenreStartwithvalues, new Comparator<Map<String, ?>>() {
					@Override
					public int compare(Map<String, ?> left,Map<String, ?> right)
					{
					String leftText = left.get("txt").toString();
					String rightText = right.get("txt").toString();
					return (leftText.compareTo(rightText));
					}
					});

					Collections.sort(matGenreContain, new Comparator<Map<String, ?>>() {
					@Override
					public int compare(Map<String, ?> left,Map<String, ?> right) 
					{
					String leftText = left.get("txt").toString();
					String rightText = right.get("txt").toString();
					return (leftText.compareTo(rightText));
					}
					
					});
					matGenreStartwithvalues.addAll(matGenreContain);
					
//******************************					
					matProgramTitleStartwithvalues.addAll(matGenreStartwithvalues);					
					// Final order is channel rows, then programme-title rows, then genre rows,
					// each already split into starts-with then word matches.
					matChannelStartwithvalues.addAll(matProgramTitleStartwithvalues);					
					results.values = matChannelStartwithvalues;
					results.count = matChannelStartwithvalues.size();
				}
				return results;
				
		}
  
      
		@SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The published list replaces mData, so getCount and bindView read the filtered rows
            // from here on.
            mData = (List<Map<String, ?>>) results.values;
            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
