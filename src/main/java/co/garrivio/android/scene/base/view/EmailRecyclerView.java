/*
 * Shows a list of full email address suggestions for typed text. checkEmail completes the part
 * after '@' against a fixed list of domains and passes the matches to an inner adapter, which
 * renders one row per address. Tapping a row passes that address to callback and hides the list.
 * The view and its adapter share one list object, because checkEmail passes its own field to
 * setData.
 */
package co.garrivio.android.scene.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.support.Consumer;
import co.garrivio.android.R;
import co.garrivio.android.scene.base.OneClickListener;

import java.util.ArrayList;

public class EmailRecyclerView extends RecyclerView
{
    private EmailListAdapter adapter;
    private Context context;
    /**
     * Holds the current suggestions. After checkEmail calls setData, this is the same list object
     * the adapter renders, so clearing it also empties the adapter's data.
     */
    private ArrayList<String> emailSelectList = new ArrayList<String>();
    public Consumer<String> callback = null;

    /**
     * Domain suffixes offered as completions. Each starts with '@' so it can be compared directly
     * with the typed text from '@' onward, and this order is the row order.
     */
    private String[] emailList =
    {
        "@naver.com",
        "@gmail.com",
        "@hanmail.net",
        "@nate.com",
        "@daum.net",
        "@hotmail.com",
        "@me.com",
        "@icloud.com",
        "@outlook.com"
    };

    public EmailRecyclerView(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public EmailRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public EmailRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public void checkEmail(String value)
    {
        if (value == null || value.equals(""))
        {
            setVisibility(View.GONE);
            return;
        }

        if (!value.contains("@"))
        {
            setVisibility(View.GONE);
            return;
        }

        // indexOf finds the first '@', so with a second '@' the domain part contains it and
        // matches no entry.
        int index = value.indexOf("@");
        String domain = value.substring(index, value.length());

        emailSelectList.clear();

        for (String authority : emailList)
        {
            if (authority.startsWith(domain))
            {
                String preEmail = value.substring(0, index);
                emailSelectList.add(preEmail + authority);
            }
        }

        if (emailSelectList == null || emailSelectList.isEmpty())
        {
            setVisibility(View.GONE);
            return;
        }

        // A single match equal to the input means the address is already complete.
        if (emailSelectList.size() == 1 && emailSelectList.get(0).equals(value))
        {
            setVisibility(View.GONE);
            return;
        }

        setData(emailSelectList);
        setVisibility(View.VISIBLE);
    }

    /**
     * Every constructor calls this, so the adapter exists before checkEmail or setData use it.
     */
    public void init(Context context)
    {
        this.context = context;
        adapter = new EmailListAdapter();
        setAdapter(adapter);
    }

    public void setCallback(Consumer<String> call)
    {
        callback = call;
    }

    public void setData(ArrayList<String> datas)
    {
        this.emailSelectList = datas;
        adapter.setData(datas);
    }

    private class EmailListAdapter extends RecyclerView.Adapter<EmailListAdapter.EmailListViewHolder>
    {
        private ArrayList<String> emailSelectList = new ArrayList<String>();

        @Override
        public int getItemCount()
        {
            return emailSelectList.size();
        }

        public void setData(ArrayList<String> datas)
        {
            this.emailSelectList = datas;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull EmailListViewHolder holder, int position)
        {
            if (emailSelectList.size() > 0)
            {
                holder.emailText.setText(emailSelectList.get(position));
            }
        }

        @NonNull
        @Override
        public EmailListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.cell_email_list, parent, false);
            return new EmailListViewHolder(view);
        }

        private class EmailListViewHolder extends RecyclerView.ViewHolder
        {
            TextView   emailText;
            FrameLayout parentView;

            EmailListViewHolder(@NonNull View v)
            {
                super(v);
                emailText = v.findViewById(R.id.text_email);
                parentView = v.findViewById(R.id.layout_view);

                parentView.setOnClickListener(new OneClickListener()
                {
                    @Override
                    public void onOneClick(View v)
                    {
                        // getAdapterPosition returns -1 while the row has no current position, and
                        // the check below skips that case before the list is indexed.
                        int pos = getAdapterPosition();

                        if (getItemCount() > 0 && pos != -1)
                        {
                            // Passes the chosen address to callback, then hides the whole list
                            // after one choice.
                            callback.run(emailSelectList.get(pos));
                            EmailRecyclerView.this.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }
}
