/*
 * Supplies list rows for sub-accounts. setData installs the list, and getView inflates or reuses a
 * row showing a name, the available amount and minus and plus buttons. Every bind attaches fresh
 * click listeners tied to that row's record, so a recycled row acts on the record it now shows.
 * Until setData is called, the adapter reports zero rows.
 */
package com.dalvalio.zhun.tong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.AccountVO.SubAccountVO;

import java.util.List;

public class AccountVOAdapter extends BaseAdapter {

  private List<SubAccountVO> accounts;
  Double price;
  Context context;
  
  /**
   * Only swaps the references; nothing here calls notifyDataSetChanged, so a refresh has to be
   * requested separately.
   */
  public void setData(List<SubAccountVO> list,Double price) {
    this.accounts = list;
    this.price=price;
  }

  public AccountVOAdapter(Context context) {
    this.context = context;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public Object getItem(int position) {
    // Returns null instead of throwing while no list has been set.
    Object obj = null;
    if (accounts != null) {
      obj = accounts.get(position);
    }
    return obj;
  }

  @Override
  public int getCount() {
    return (accounts != null) ? accounts.size() : 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Any exception during binding is printed and swallowed, and whatever convertView holds at
    // that point is returned.
    try {
      SubAccountVO record = accounts.get(position);
      AccountViewHolder holder = null;
      // The first use of a row inflates the layout and caches its child views in a holder stored
      // as the view tag. Recycled rows read the holder back from the tag instead of searching
      // again.
      if (convertView == null) {
        holder = new AccountViewHolder(this);
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_sub_account, null);
        holder.accountText = (TextView) convertView.findViewById(R.id.tv_sub_account_name);
        holder.amountText = (TextView) convertView.findViewById(R.id.tv_sub_account_amount);
        holder.subButton = (TextView) convertView.findViewById(R.id.tv_minus);
        holder.plusButton = (TextView) convertView.findViewById(R.id.tv_plus);
        holder.divider = (TextView) convertView.findViewById(R.id.tv_sub_account_divider);
        convertView.setTag(holder);
      } else {
        holder = (AccountViewHolder)convertView.getTag();
      }
      // 渠道 4 显示名称，其他显示 pin
      String pin = record.getChannel() == 4 ? record.getDisplayName() : record.getPin();
      holder.accountText.setText(pin);
      
      holder.amountText.setText("￥ "+record.getStrAvaliableAmount());
      // The divider shows under every row except the last. For example, with 3 accounts, positions
      // 0 and 1 show it and position 2 hides it.
      if (position != accounts.size() - 1) {
        holder.divider.setVisibility(View.VISIBLE);
      } else {
        holder.divider.setVisibility(View.GONE);
      }
      // New listeners are set on every bind because convertView may last have shown a different
      // record.
      holder.subButton.setOnClickListener(new SubButtonClickListener(this, record));
     holder.plusButton.setOnClickListener(new PlusButtonClickListener(this, record));
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }
  
}
