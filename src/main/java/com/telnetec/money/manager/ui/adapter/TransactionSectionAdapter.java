/*
 * Shows a list of transactions in a RecyclerView, split into date sections. The sectioning base
 * class asks onPlaceSubheaderBetweenItems where a new header starts, then creates and binds
 * headers and rows through the two holders declared here. A row shows the note, the amount
 * coloured as income or outcome, and the category's name, icon and colour. A header shows the day,
 * weekday and month of a transaction date, with an arrow and border that follow whether its
 * section is expanded. Clicks on either kind go to the OnItemClickListener: a header passes its
 * adapter position and a row passes its Transaction. The list is stored as given, so sections
 * follow its order, and entries with the same created string must be next to each other to share
 * one header.
 */
package com.telnetec.money.manager.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.util.DrawbaleUtil;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.type.TransactionType;
import com.shopgun.android.materialcolorcreator.MaterialColor;
import com.shopgun.android.materialcolorcreator.MaterialColorImpl;
import com.shopgun.android.materialcolorcreator.Shade;
import com.zhukic.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TransactionSectionAdapter extends SectionedRecyclerViewAdapter<TransactionSectionAdapter.SubheaderHolder,
        TransactionSectionAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Item positions index straight into this list, and runs of equal created strings form the
     * sections.
     */
    private List<Transaction> mTransactions;
    private OnItemClickListener mListener;

    public TransactionSectionAdapter(List<Transaction> itemList, OnItemClickListener listener) {
        super();
        // itemList must not be null, because size() is called on it here.
        LogUtil.i(TAG, "itemList: " + itemList.size());

        mTransactions = itemList;
        mListener = listener;
    }

    @Override
    public TransactionSectionAdapter.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public SubheaderHolder onCreateSubheaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_section_header, parent, false);
        return new SubheaderHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindSubheaderViewHolder(final SubheaderHolder subheaderHolder, int position) {
        LogUtil.i(TAG, "onBindSubheaderViewHolder");
        // Expansion state is kept per section, so the holder's adapter position is mapped to its
        // section index first. Holders are reused, so both the background and the arrow are set on
        // every bind.
        boolean isExpanded = this.isSectionExpanded(this.getSectionIndex(subheaderHolder.getAdapterPosition()));
        if (isExpanded) {
            subheaderHolder.itemView.setBackgroundResource(R.drawable.border_top);
            subheaderHolder.mArrow.setImageDrawable(ContextCompat.getDrawable(subheaderHolder.itemView.getContext(), R.drawable.ic_arrow_up));
        } else {
            subheaderHolder.itemView.setBackgroundResource(R.drawable.border_all);
            subheaderHolder.mArrow.setImageDrawable(ContextCompat.getDrawable(subheaderHolder.itemView.getContext(), R.drawable.ic_arrow_down));
        }
        // The position is read when the click happens, not when the header is bound, so it stays
        // current after rows above it change.
        subheaderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSubheaderClicked(subheaderHolder.getAdapterPosition());
            }
        });
        // set top margin
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) subheaderHolder.itemView.getLayoutParams();
        // Layout margins are in pixels, so this gap is 100 px whatever the screen density.
        marginLayoutParams.topMargin = 100;

        // The base class supplies position, which is used as an index into mTransactions. created
        // must parse with the yyyy-MM-dd pattern, because the three labels below are all formatted
        // from the parsed date.
        String dateOfCurTransaction = mTransactions.get(position).getCreated();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date tranDate = null;
        try {
            tranDate = format.parse(dateOfCurTransaction);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The same date fills three labels: the day number, the short weekday name and the month
        // with the year, all in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
        subheaderHolder.mTvDayInMonth.setText(dateFormat.format(tranDate));

        dateFormat = new SimpleDateFormat("EEE");
        subheaderHolder.mTvDayInWeek.setText(dateFormat.format(tranDate));

        dateFormat = new SimpleDateFormat("MMM yyyy");
        subheaderHolder.mTvMonth.setText(dateFormat.format(tranDate));
    }

    @Override
    public boolean onPlaceSubheaderBetweenItems(int position) {
        // A header goes between position and position + 1 when their created strings differ. For
        // created values A, A, B, only position 1 returns true, so B starts a new section. Strings
        // are compared exactly, so the same day written in two forms would start two sections.
        return !mTransactions.get(position).getCreated().equals(mTransactions.get(position + 1).getCreated());
    }

    @Override
    public int getItemSize() {
        // Gives the base class the number of transaction rows, and the headers are counted on top
        // of it.
        return mTransactions.size();
    }

    /**
     * Its five view fields are filled by the matching ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNote;

        TextView tvAmount;

        TextView tvCategory;

        ImageView imgCategory;

        CardView cardBg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            // The last row of a section gets a bottom border. Every other row is reset to plain
            // white, because a reused holder may still carry the border from an earlier bind.
            if (isLastItemInSection(getAdapterPosition())) {
                this.itemView.setBackgroundResource(R.drawable.border_bottom);
            } else {
                itemView.setBackgroundColor(Color.WHITE);
            }
            // The item comes from the position argument, while the section check above uses the
            // holder's adapter position.
            final Transaction item = mTransactions.get(position);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClicked(item);
                }
            });
            // set the values
            tvNote.setText(item.getNotes());
            // INCOME is shown in green; every other type is shown as outcome, in orange.
            if (item.getType() == TransactionType.INCOME) {
                tvAmount.setTextColor(this.itemView.getContext().getResources().getColor(R.color.colorMainGreen));
                tvAmount.setText(CurrencyFormater.formatIncome(item.getAmount()));
            } else {
                tvAmount.setTextColor(this.itemView.getContext().getResources().getColor(R.color.colorMainOrange));
                tvAmount.setText(CurrencyFormater.formatOutcome(item.getAmount()));
            }

            Category category = item.getCategory();
            tvCategory.setText(category.getName());
            // The icon is looked up as a drawable resource by the category's icon name.
            imgCategory.setImageResource(DrawbaleUtil.getDrawbaleIDByname(this.itemView.getContext(), category.getIconName()));
            // The category colour tints the icon, and its Shade50 variant fills the card behind
            // it.
            MaterialColor mc = new MaterialColorImpl(category.getColor());
            MaterialColor mc50 = mc.getColor(Shade.Shade50);

            imgCategory.setColorFilter(mc.getValue());
            cardBg.setCardBackgroundColor(mc50.getValue());
        }
    }

    /**
     * Looks up its views with findViewById when it is created. Its starting border_top background
     * is replaced on each bind according to whether the section is expanded.
     */
    public class SubheaderHolder extends RecyclerView.ViewHolder {
        TextView mTvDayInMonth, mTvDayInWeek, mTvMonth;
        ImageView mArrow;

        SubheaderHolder(View itemView) {
            super(itemView);
            itemView.setBackgroundResource(R.drawable.border_top);

            mTvDayInMonth = itemView.findViewById(R.id.tvDayInMonth);
            mTvDayInWeek = itemView.findViewById(R.id.tvDayInWeek);
            mTvMonth = itemView.findViewById(R.id.tvMonth);
            mArrow = itemView.findViewById(R.id.imgArrow);
        }
    }

    public interface OnItemClickListener {

        void onSubheaderClicked(int position);

        void onItemClicked(Transaction transaction);
    }
}
