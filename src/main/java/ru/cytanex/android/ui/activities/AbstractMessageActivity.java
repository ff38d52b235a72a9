/*
 * Base screen for viewing one message: subclasses supply the presenter and fill the other widgets,
 * while this class renders the HTML body, attachments and signatures. The body is loaded once the
 * WebView has a real width. While the page loads, the whole content layout is invisible and a
 * progress indicator is shown. When the page first becomes visible, fillOtherUi runs and the
 * layout fades back in 250 ms later. Tapping an attachment starts a download through the
 * presenter, and onAttachmentDownloaded ends that flow by offering apps to open the file.
 */
package ru.cytanex.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AbstractMessageActivityPresenter;
import ru.cytanex.android.ui.widgets.LceLayout;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.model.MessageAttachment;
import ru.cytanex.api.model.Signature;

public abstract class AbstractMessageActivity extends BaseActivity {

    @BindView(R.id.lce)                     LceLayout lce;
    @BindView(R.id.text_date)               public TextView textDate;
    @BindView(R.id.text_title)              public TextView textTitle;
    @BindView(R.id.web_message)             public WebView contentMessage;
    @BindView(R.id.layout_attachments)      public ViewGroup layoutAttachments;
    @BindView(R.id.layout_signatures)       public ViewGroup layoutSignatures;
    @BindView(R.id.btn_reply)               public Button btnReply;
    @BindView(R.id.btn_send)                public Button btnSend;
    /**
     * Set at the end of onCreate; addAttachmentView depends on it, so attachments can only be
     * added after onCreate.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getBaseComponent().inject(this);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        HtmlUtils.prepareWebView(contentMessage, new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                showProgress();
                // Alpha 0 keeps the layout in place but hidden, so the page can render without
                // showing half-filled widgets.
                lce.setAlpha(0f);
                super.onPageStarted(webView, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView webView, String url) {
                super.onPageCommitVisible(webView, url);
                fillOtherUi();
                // The 250 ms delay gives fillOtherUi's changes time to lay out before the layout
                // becomes visible again.
                lce.postDelayed(() -> {
                    lce.setAlpha(1f);
                    hideProgress();
                }, 250);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped in the message goes to an external app, and returning true
                // stops the WebView from navigating itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    // No installed app handles this link; the tap is ignored.
                }
                return true;
            }
        });
        inflater = LayoutInflater.from(this);
    }

    protected void loadMessageContent(String content) {
        // Before the first layout pass the WebView reports width 0, and the HTML needs a real
        // width to size its content.
        int webViewWidth = contentMessage.getWidth();
        if(webViewWidth > 0) loadMessageContent(content, webViewWidth);
        else {
            //если ширина 0, значит нужно ждать полноценного размещения WebView
            contentMessage.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int webViewWidth = contentMessage.getWidth();
                            if(webViewWidth > 0) {
                                // Removed as soon as a positive width is seen so the body is
                                // loaded only once. Each earlier pass with width 0 calls
                                // fillOtherUi instead, which may therefore run several times.
                                contentMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                loadMessageContent(content, webViewWidth);
                            } else fillOtherUi();
                        }
                    });
        }
    }

    private void loadMessageContent(String content, int webViewWidth) {
        // Relative links in the message resolve against the demo address in demo mode and the
        // configured base URL otherwise.
        String baseUrl = App.isDemo() ? App.getConfig().DEMO_ADDRESS : App.getConfig().BASE_URL;
        contentMessage.setBackgroundColor(Color.TRANSPARENT);
        // Content is formatted for 95% of the WebView width; for example 1000 px becomes 950. The
        // transparent background lets the screen behind show through.
        contentMessage.loadDataWithBaseURL(baseUrl, HtmlUtils.applySpecialFormatting(content, "0000ff", (int) (webViewWidth * 0.95f)), "text/html", "utf-8", null);
    }

    protected void processAttachments(List<MessageAttachment> attachments) {
        // A null or empty list leaves the container's visibility unchanged and adds no views.
        if(attachments != null && !attachments.isEmpty()) {
            layoutAttachments.setVisibility(View.VISIBLE);
            for(MessageAttachment attachment : attachments) addAttachmentView(attachment);
        }
    }

    protected void processSignatures(List<Signature> signatures) {
        if(signatures != null && !signatures.isEmpty()) {
            layoutSignatures.setVisibility(View.VISIBLE);
            Context context = getContext();
            for(Signature signature : signatures) addSignatureView(context, signature);
        }
    }

    private void addSignatureView(Context context, Signature signature) {
        View signatureView = getLayoutInflater().inflate(R.layout.item_message_signature, null);
        TFTextView signatureTitle = signatureView.findViewById(R.id.signature_title);
        TFTextView signatureDate = signatureView.findViewById(R.id.signature_date);
        TFTextView signatureSigner = signatureView.findViewById(R.id.signature_signer);
        // Types "1" to "4" get an ordinal title, and any other type keeps the title from the
        // layout. A null type would throw, since switching on a null String does.
        switch (signature.type) {
            case "1": signatureTitle.setText("Первая подпись");
                break;
            case "2": signatureTitle.setText("Вторая подпись");
                break;
            case "3": signatureTitle.setText("Третья подпись");
                break;
            case "4": signatureTitle.setText("Четвертая подпись");
                break;
        }
        signatureDate.setText(FormatUtils.timestampToHumanDateOnlyExact(signature.signTime));
        signatureSigner.setText(signature.signer);
        // Inflated without a parent, so the row gets explicit full-width, wrap-height layout
        // params here.
        layoutSignatures.addView(signatureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addAttachmentView(MessageAttachment attachment) {
        View attachmentView = inflater.inflate(R.layout.item_attachment, layoutAttachments, false);
        TextView title = attachmentView.findViewById(R.id.text_title);
        String fileName = TextUtils.isEmpty(attachment.filename) ? "" : attachment.filename;
        // Splits only at the last dot, so "report.v2.pdf" gives title "report.v2" and extension "
        // (.pdf)". A name without a dot, including the empty name used for a missing filename,
        // gives one part and no extension.
        String[] splitted = fileName.split("\\.(?=[^\\.]+$)");
        title.setText(splitted[0]);
        TextView sizeAndExtension = ((TextView)attachmentView.findViewById(R.id.size_and_ext));
        String extension = splitted.length > 1 ? String.format(Locale.getDefault(), " (.%s)", splitted[1]) : "";
        // Size is shown in KB with two decimals in the default locale; for example 2048 bytes
        // shows "2.00 KB" and a null size shows "0.00 KB".
        sizeAndExtension.setText(String.format(Locale.getDefault(), "%.2f KB%s",
                ((float)(attachment.size != null ? attachment.size.intValue() : 0) / 1024f), extension));
        // Attachments of a received message are read-only, so the remove button is hidden.
        attachmentView.findViewById(R.id.btn_remove).setVisibility(View.GONE);
        attachmentView.findViewById(R.id.main_layout).setOnClickListener(v -> {
            showProgress();
            // The returned subscription is handed to addSubscription, and the progress shown here
            // is hidden in onAttachmentDownloaded.
            addSubscription( getPresenter().downloadAttachment(attachment));
        });
        layoutAttachments.addView(attachmentView);
    }

    protected abstract AbstractMessageActivityPresenter<?> getPresenter();

    public void onAttachmentDownloaded(Uri fileUri, String mimeTypeToStart) {
        hideProgress();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The flags let the chosen app open the file behind the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(fileUri, mimeTypeToStart);
        startActivity(Intent.createChooser(intent, getString(R.string.messaging_share)));
    }

    protected abstract void fillOtherUi();
}
