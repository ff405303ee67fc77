/*
 * Shows a list of repair orders as list rows, filling each row from one order's dealer, suit,
 * date, discount and contact fields. Rows are recycled: the first inflation caches its child views
 * in a holder stored as the row's tag, and later binds reuse that holder. Only orders with status
 * "3" show the evaluate button and the optional description, and a button click reports the row
 * position to the listener given at construction. setOrderForCXBList swaps in a new list and asks
 * the list view to rebind.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.base.cache.GicConst;
import com.dravotix.android.mongo.service.models.OrderForCXB;
import com.dravotix.android.mongo.service.models.ProjectForCXB;
import com.dravotix.android.mongo.service.models.RecoMdseDetail;
import com.dravotix.android.mongo.util.StringUtil;

import java.util.List;

/**
 * 维修订单历史Adapter
 */
public class OrderHistoryAdapter extends BaseAdapter{
	/**
	 * Used to inflate row layouts and resolve colour resources.
	 */
	private Context context;

	/**
	 * The position passed is the row's index in the adapter's current list.
	 */
	public interface OrderCommentListener {
	    void commentClick(int position);
	}

    private OrderCommentListener listener;

	/**
	 * When this is null, getCount reports zero rows, so no row is bound.
	 */
	private List<OrderForCXB> list; // 订单列表数据

	public OrderHistoryAdapter(Context context, List<OrderForCXB> list, OrderCommentListener listener) {
	    this.context = context;
	    this.list = list;
	    this.listener = listener;
	}

	@Override
	public int getCount() {
	    return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
	    return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
	    // Ids are just positions, so they change meaning whenever the list is replaced.
	    return list != null ? position : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    ViewHodler holder;
        // The child views are looked up once per inflated row and kept in the tag, so recycled
        // rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_order_item, null);

            holder.order_history_number = (TextView) convertView.findViewById(R.id.order_history_number);
            holder.order_history_status = (TextView) convertView.findViewById(R.id.order_history_status);
            holder.book_dealer_name = (TextView) convertView.findViewById(R.id.book_dealer_name);
            holder.book_dealer_addr = (TextView) convertView.findViewById(R.id.book_dealer_addr);
            holder.book_maint_type = (TextView) convertView.findViewById(R.id.book_maint_type);
            holder.book_maint_project = (TextView) convertView.findViewById(R.id.book_maint_project);
            holder.book_date = (TextView) convertView.findViewById(R.id.book_date);
            holder.book_ds = (TextView) convertView.findViewById(R.id.book_ds);
            holder.book_user_info = (TextView) convertView.findViewById(R.id.book_user_info);
            holder.order_history_eval = (Button) convertView.findViewById(R.id.order_history_eval);
            holder.order_history_desc = (TextView) convertView.findViewById(R.id.order_history_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        OrderForCXB orderForCXB = list.get(position);
        holder.order_history_number.setText("订单编号:" + orderForCXB.orderCode);

        // statusIndex must parse as a decimal integer at this point, because Integer.valueOf
        // throws otherwise. GicConst maps the number to the status text.
        int orderStatus = Integer.valueOf(orderForCXB.statusIndex);
        holder.order_history_status.setTextColor(context.getResources().getColor(R.color.blue_208));
        holder.order_history_status.setText(GicConst.getRmkWithOrderStatus(orderStatus));
        holder.book_dealer_name.setText(orderForCXB.dealerShortName + "("+ orderForCXB.areaName +")");
        holder.book_dealer_addr.setText(orderForCXB.dealerAddress);
        // The trailing " - " separates the suit name from the project names, which are set into
        // the neighbouring view.
        holder.book_maint_type.setText(orderForCXB.suitName + " - ");
        holder.book_date.setText(StringUtil.appendDate(orderForCXB.beginDatetime, orderForCXB.endDatetime,orderForCXB.dayOfWeek));
        
        holder.book_maint_project.setText(getProjectsName(orderForCXB));

        // The discount label is hidden when the value is missing, empty or exactly 1, so only a
        // real discount such as 0.8 is shown.
        if (orderForCXB.laborHourDiscount != null && !"".equals(orderForCXB.laborHourDiscount) &&
                Double.valueOf(orderForCXB.laborHourDiscount) != 1) {
            holder.book_ds.setText("工时" + StringUtil.subDsString(orderForCXB.laborHourDiscount) + "折");
            holder.book_ds.setVisibility(View.VISIBLE);
        } else {
            holder.book_ds.setVisibility(View.GONE);
        }

        holder.book_user_info.setText(orderForCXB.userName + " " + orderForCXB.userMobilePhone);

        // Both branches set the visibility of the button and the description, so a recycled row
        // never keeps another order's state.
        if (orderForCXB.statusIndex != null && orderForCXB.statusIndex.equals("3") ) { // 可评价的订单
            holder.order_history_eval.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderForCXB.orderCopyWriting)) {
                holder.order_history_desc.setVisibility(View.VISIBLE);
                holder.order_history_desc.setText(orderForCXB.orderCopyWriting);
            } else {
                holder.order_history_desc.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind so that the captured position matches the
            // order now shown in this recycled row.
            holder.order_history_eval.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.commentClick(position);
                }
            });
        } else {
            holder.order_history_eval.setVisibility(View.GONE);
            holder.order_history_desc.setVisibility(View.GONE);
        }

		return convertView;
	}
	/**
	 * 设置获取数据
	 *
	 * @param list
	 */
    public void setOrderForCXBList(List<OrderForCXB> list) {
	    // The list is replaced by reference, and notifyDataSetChanged makes the list view re-query
	    // the count and rebind its rows.
	    this.list = list;
	    this.notifyDataSetChanged();
	}
	
	/**
	 * Holds a row's child views, filled once when the row is inflated and reused on each later
	 * bind.
	 */
	public static class ViewHodler {
        TextView order_history_number;
        TextView order_history_status;
        TextView book_dealer_name;
        TextView book_dealer_addr;
        TextView book_maint_type;
        TextView book_maint_project;
        TextView book_date;
        TextView book_ds;
        TextView book_user_info;
        Button order_history_eval;
        TextView order_history_desc;
	}

	/**
	 * Uses only the first suit's basic maintenance projects and joins their names with "、". For
	 * example, names A, B and C give "A、B、C", and no suits or no projects give an empty string.
	 */
	private String getProjectsName(OrderForCXB orderForCXB2) { // 取得套餐项目名称
	    List<RecoMdseDetail> reco = orderForCXB2.dealerSuitList;
        StringBuilder sb = new StringBuilder();
        if (reco == null || reco.size() <= 0)
            return "";

        RecoMdseDetail mds = reco.get(0);
        List<ProjectForCXB> pros = mds.basicMaintenances;
        if (pros == null || pros.size() <= 0)
            return "";

        for (int i = 0; i < pros.size(); i ++) {
            ProjectForCXB pro = pros.get(i);

            sb.append(pro.name);
            if (i != pros.size() - 1)
                sb.append("、");
        }
        return sb.toString();
    }
}
