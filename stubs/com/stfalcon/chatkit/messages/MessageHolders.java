/* Stand-in for stfalcon ChatKit (com.github.stfalcon:chatkit), which no registry serves: a small working message list. */
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.lang.reflect.Constructor;
import java.util.Date;

import com.stfalcon.chatkit.utils.DateFormatter;

/**
 * Which holder class and layout show incoming and outgoing text messages; date headers get a
 * plain centred text row.
 */
public class MessageHolders {
    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_INCOMING = -131;
    static final int VIEW_TYPE_OUTCOMING = 131;

    private Class<? extends ViewHolder> incomingHolder = IncomingTextMessageViewHolder.class;
    /**
     * Stays 0 unless setIncomingTextConfig runs, and inflating 0 fails, where ChatKit falls back
     * to its own layout.
     */
    private int incomingLayout;
    private Class<? extends ViewHolder> outcomingHolder = OutcomingTextMessageViewHolder.class;
    /**
     * Stays 0 unless setOutcomingTextConfig runs, and inflating 0 fails, unlike ChatKit's default
     * layout.
     */
    private int outcomingLayout;

    public MessageHolders setIncomingTextConfig(Class<? extends IncomingTextMessageViewHolder> holder, int layout) {
        this.incomingHolder = holder;
        this.incomingLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends OutcomingTextMessageViewHolder> holder, int layout) {
        this.outcomingHolder = holder;
        this.outcomingLayout = layout;
        return this;
    }

    int getViewType(Object item, String senderId) {
        if (!(item instanceof IMessage)) {
            return VIEW_TYPE_DATE_HEADER;
        }
        IMessage message = (IMessage) item;
        boolean outgoing = message.getUser() != null && message.getUser().getId() != null
                && message.getUser().getId().equals(senderId);
        return outgoing ? VIEW_TYPE_OUTCOMING : VIEW_TYPE_INCOMING;
    }

    ViewHolder getHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            return new DateHeaderViewHolder(text);
        }
        if (viewType == VIEW_TYPE_OUTCOMING) {
            return create(parent, outcomingLayout, outcomingHolder);
        }
        return create(parent, incomingLayout, incomingHolder);
    }

    /** Holders are made as ChatKit makes them: the (View, Object payload) constructor, else (View). */
    private ViewHolder create(ViewGroup parent, int layout, Class<? extends ViewHolder> holderClass) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            Constructor<? extends ViewHolder> constructor;
            try {
                constructor = holderClass.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view, null);
            } catch (NoSuchMethodException e) {
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view);
            }
        } catch (Exception e) {
            throw new UnsupportedOperationException("Cannot create the message holder " + holderClass, e);
        }
    }

    @SuppressWarnings("unchecked")
    void bind(ViewHolder holder, Object item, DateFormatter.Formatter dateHeadersFormatter) {
        if (holder instanceof DateHeaderViewHolder) {
            ((DateHeaderViewHolder) holder).formatter = dateHeadersFormatter;
        }
        holder.onBind(item);
    }

    /** Finds a view of the row by its resource name (ChatKit's ids: messageText, messageTime). */
    static <T extends View> T find(View itemView, String name) {
        int id = itemView.getResources().getIdentifier(name, "id", itemView.getContext().getPackageName());
        return id == 0 ? null : itemView.<T>findViewById(id);
    }

    /** A message row: the payload is what the holder's configuration passed (none here). */
    public abstract static class BaseMessageViewHolder<MESSAGE extends IMessage> extends ViewHolder<MESSAGE> {
        protected Object payload;
        protected TextView time;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
            time = find(itemView, "messageTime");
        }

        /** Shows the message's time, and its text in the row's text view. */
        void show(TextView text, MESSAGE message) {
            if (time != null) {
                time.setText(DateFormatter.format(message.getCreatedAt(), "HH:mm"));
            }
            if (text != null) {
                text.setText(message.getText());
            }
        }
    }

    /** An incoming text message: text is the message text view. */
    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView text;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = find(itemView, "messageText");
        }

        @Override
        public void onBind(MESSAGE message) {
            show(text, message);
        }
    }

    /** An outgoing text message: text is the message text view. */
    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected TextView text;

        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            text = find(itemView, "messageText");
        }

        @Override
        public void onBind(MESSAGE message) {
            show(text, message);
        }
    }

    /** The day a run of messages was sent, formatted by the adapter's formatter when it has one. */
    static class DateHeaderViewHolder extends ViewHolder<Date> {
        DateFormatter.Formatter formatter;

        DateHeaderViewHolder(TextView itemView) {
            super(itemView);
        }

        @Override
        public void onBind(Date date) {
            String text = formatter == null ? null : formatter.format(date);
            ((TextView) itemView).setText(text == null ? DateFormatter.format(date, "d MMMM yyyy") : text);
        }
    }
}
