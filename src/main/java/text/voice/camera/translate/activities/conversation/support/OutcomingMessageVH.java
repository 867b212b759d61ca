/*
 * Binds a translated message as an outcoming chat bubble, the same way as the incoming holder but
 * with the outcoming drawables. The source text fills preText, and the translation fills the
 * holder's text view ending in a stop icon while playing or a volume icon otherwise. Glide loads
 * the source and target flags. When ConversationActivity toggles the playing flag and calls
 * update, the rebind redraws the icon.
 */
package text.voice.camera.translate.activities.conversation.support;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.stfalcon.chatkit.messages.MessageHolders;

import app.core.TranslatedMessage;

import translateallpro.translate.translator.com.R;

public class OutcomingMessageVH extends MessageHolders.OutcomingTextMessageViewHolder<TranslatedMessage> {
    private TextView preTextView;
    private ImageView sourceAvatarView, destAvatarView;
    /**
     * Created once from the outcoming drawables and shared by every bind of this holder.
     */
    private ImageSpan stopSpan, volumeSpan;

    public OutcomingMessageVH(final View itemView, Object payload) {
        super(itemView, payload);

        preTextView = itemView.findViewById(R.id.preText);
        sourceAvatarView = itemView.findViewById(R.id.sourceAvatar);
        destAvatarView = itemView.findViewById(R.id.destAvatar);

        stopSpan = new ImageSpan(itemView.getContext(), R.drawable.ic_volume_stop_out, DynamicDrawableSpan.ALIGN_BASELINE);
        volumeSpan = new ImageSpan(itemView.getContext(), R.drawable.ic_volume_out, DynamicDrawableSpan.ALIGN_BASELINE);
    }

    private void appendIcon(TextView textView, TranslatedMessage message) {
        if (null == message || null == textView) {
            return;
        }
        // The padding gives the icon a character to replace. E.g. "Ok" becomes "Ok   " of length
        // 5, so the span runs from 4 to 5 and the icon sits after a two-space gap.
        String paddedText = message.getText() + "   ";
        SpannableStringBuilder builder = new SpannableStringBuilder(paddedText);
        int end = paddedText.length(), begin = end - 1;
        builder.setSpan(message.isPlaying() ? stopSpan : volumeSpan, begin, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onBind(TranslatedMessage message) {
        super.onBind(message);
        preTextView.setText(message.getSourceText());
        // Runs after super.onBind, so this spanned text is the last one set on that view in this bind.
        appendIcon(this.text, message);
        Glide.with(sourceAvatarView).load(message.getSourceLanguage().getFlagUrl()).into(sourceAvatarView);
        Glide.with(destAvatarView).load(message.getTargetLanguage().getFlagUrl()).into(destAvatarView);
    }
}
