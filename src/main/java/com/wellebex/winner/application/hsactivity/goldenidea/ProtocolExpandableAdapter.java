/*
 * Shows XML protocol sections in an expandable list. Each node of the given NodeList is one group,
 * titled by its name attribute, with exactly one child that holds the text of the node's first
 * child. setNodes must be called before any group appears, because a null list counts as zero
 * groups. No observers are stored, so replacing the nodes notifies nothing, and the list sees them
 * only when it next asks the adapter.
 */
package com.wellebex.winner.application.hsactivity.goldenidea;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.stockwinner.dfzq.R;
import com.wellebex.winner.quoteformat.StringUtils;

import org.w3c.dom.NodeList;

public class ProtocolExpandableAdapter implements ExpandableListAdapter {

    private Context context;
    
    private NodeList nodes;
    
    public ProtocolExpandableAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setNodes(NodeList nodes) {
        this.nodes = nodes;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child text is the value of the group node's first child node, whatever childPosition
        // is.
        return nodes.item(groupPosition).getChildNodes().item(0).getNodeValue();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids pack the group into the hundreds, so group 3 child 0 gives 300.
        return groupPosition*100+childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = null;
        // Padding and colour are set only on new views. Recycled ones keep theirs, and only their
        // text is replaced.
        if (convertView == null) {
            textView = new TextView(context);
            int padding = StringUtils.dipToPx(10.0F);
            // Vertical padding is half the horizontal, using integer division, so 15 px gives 7.
            textView.setPadding(padding, (padding/2), padding, (padding/2));
            textView.setTextColor(context.getResources().getColor(R.color.scroll_menu_text));
        } else {
            textView = (TextView)convertView;
        }
        String text = nodes.item(groupPosition).getChildNodes().item(0).getNodeValue();
        textView.setText(text);
        return textView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return nodes.item(groupPosition).getAttributes().getNamedItem("name").getNodeValue();
    }

    @Override
    public int getGroupCount() {
        return (null==nodes) ? 0 : nodes.getLength();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group id equals the id of its own child 0, so group 3 gives 300.
        return groupPosition*100;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(R.layout.golden_idea_sign_protocol_title, null);
        }
        TextView tv = (TextView) v.findViewById(R.id.text);
        ImageView iv = (ImageView) v.findViewById(R.id.image);
        
        String text = nodes.item(groupPosition).getAttributes().getNamedItem("name").getNodeValue();
        
        tv.setText(text);
        
        View splitLine = v.findViewById(R.id.split);
        // Both branches set the background, arrow and divider, because a recycled view may still
        // carry the look of the other state.
        if (isExpanded) {
            v.setBackgroundColor(context.getResources().getColor(R.color._f6edd9));
            iv.setImageResource(R.drawable.arrow_up);
            splitLine.setBackgroundColor(context.getResources().getColor(R.color._e4d5b7));
        } else {
            v.setBackgroundColor(context.getResources().getColor(R.color.expand_list_group_background));
            iv.setImageResource(R.drawable.arrow_down);
            splitLine.setBackgroundColor(context.getResources().getColor(R.color.expand_list_divider));
        }
        return v;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the rows only expand and collapse.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        
    }

}
