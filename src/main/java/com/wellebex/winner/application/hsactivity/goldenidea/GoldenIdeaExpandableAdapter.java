/*
 * Flattens a map of titled lists into one list and presents each entry as a group of an expandable
 * list. A title entry becomes a plain shaded header row, and every other entry becomes a row with
 * title, stars and an arrow. Each group has exactly one child, a padded text view showing that
 * entry's content. The list stays empty until setData is called, and until then the group count is
 * 0.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.quoteformat.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 金点子分组展开列表适配器，每个分组前插入一行标题
 */
public class GoldenIdeaExpandableAdapter implements ExpandableListAdapter
{
    private Context context;
    /**
     * Flattened rows in display order; null until setData runs.
     */
    private List<GoldenIdeaItem> items;

    private static final int GROUP_HEIGHT = StringUtils.dipToPx(40);
    private static final int PADDING = StringUtils.dipToPx(10);

    public GoldenIdeaExpandableAdapter(Context context)
    {
        this.context = context;
    }

    public void setData(Map<String, List<GoldenIdeaItem>> data)
    {
        // Rebuilds the list from scratch on each call; a null map leaves it empty. Section order
        // follows the map's key iteration order, and each key's list must be non-null. Example:
        // {A:[x,y], B:[z]} becomes [header A, x, y, header B, z], which is five groups.
        items = new ArrayList<GoldenIdeaItem>();
        if(null != data)
        {
            for (String title : data.keySet())
            {
                GoldenIdeaItem item = new GoldenIdeaItem();
                item.isSection = true;
                item.title = title;
                items.add(item);
                items.addAll(data.get(title));
            }
        }
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int location)
    {
        return items.get(groupPosition).content;
    }

    @Override
    public long getChildId(int groupPosition, int location)
    {
        // Example: group 3, child 0 gives 300. Since every group has one child, location is
        // normally 0 and the id equals the one getGroupId returns.
        return groupPosition*100+location;
    }

    @Override
    public View getChildView(int groupPosition, int location, boolean isExpanded, View convertView, ViewGroup parent)
    {
        TextView view;
        // Reuses convertView when one is given; otherwise it builds and styles a new text view
        // once.
        if (null == convertView) {
            view = new TextView(context);
            int px = StringUtils.dipToPx(10);
            view.setPadding(px, px, px, px);

            view.setTextColor(context.getResources().getColor(R.color.scroll_menu_text));
        } else {
            view = (TextView)convertView;
        }
        // The child shows the group entry's content regardless of location.
        view.setText(items.get(groupPosition).content);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return 1;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId)
    {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId)
    {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return items.get(groupPosition).title;
    }

    @Override
    public int getGroupCount()
    {
        // Returns 0 before setData has created the list.
        return null == items ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition*100;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GoldenIdeaItem item = items.get(groupPosition);
        View view;
        // Header rows and item rows are built fresh on each call; convertView is not reused here.
        if(item.isSection)
        {
            TextView textView = new TextView(context);
            view = textView;
            textView.setBackgroundColor(context.getResources().getColor(R.color._e2e2e2));
            textView.setTextColor(context.getResources().getColor(R.color.scroll_menu_text));
            textView.setText(item.title);
            textView.setHeight(GROUP_HEIGHT);
            textView.setPadding(PADDING, PADDING, PADDING, PADDING);
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }else
        {
            view = LayoutInflater.from(context).inflate(R.layout.golden_idea_detail_title, null);
            TextView titleText = (TextView) view.findViewById(R.id.text);
            StarsView stars = (StarsView) view.findViewById(R.id.star);
            ImageView arrow = (ImageView) view.findViewById(R.id.image);
            View split = view.findViewById(R.id.split);

            // isExpanded switches the background, arrow direction and divider colour between the
            // expanded and collapsed looks.
            view.setBackgroundColor(context.getResources().getColor(isExpanded?R.color._f6edd9:R.color.expand_list_group_background));
            titleText.setText(items.get(groupPosition).title);
            stars.setStars(items.get(groupPosition).stars);
            arrow.setImageResource(isExpanded?R.drawable.arrow_up:R.drawable.arrow_down);
            split.setBackgroundColor(context.getResources().getColor(isExpanded?R.color._e4d5b7:R.color.expand_list_divider));
        }
        // The tag stores isSection as a Boolean, so holders of the view can tell header rows from
        // item rows.
        view.setTag(item.isSection);

        return view;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int location)
    {
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition)
    {

    }

    @Override
    public void onGroupExpanded(int groupPosition)
    {

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {

    }

    @Override
    public boolean isEmpty()
    {
        return false;
    }

}
