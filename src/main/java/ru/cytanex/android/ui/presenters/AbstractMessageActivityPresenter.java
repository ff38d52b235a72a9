/*
 * Downloads a message attachment and exposes it as a public URI for the activity to open.
 * downloadAttachment runs fromNetwork on the io scheduler: the subclass's loadAttachment fetches
 * the attachment, its Base64 content is decoded and written under a free name in the store's
 * attachments cache directory, and the resulting Data reaches the view on the main thread. Any
 * failure, including low memory or a bad file name, goes to getErrorHandler instead of the view.
 * The result is dropped when the view is already detached.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import ru.cytanex.android.ui.activities.AbstractMessageActivity;
import ru.cytanex.android.utils.MemoryUtils;
import ru.cytanex.android.utils.Store;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.MessageAttachment;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class AbstractMessageActivityPresenter<T extends AbstractMessageActivity> extends Presenter<T> {

	protected static final int DEFAULT_BUFFER_SIZE = 16 * 1024;

	protected final Context context;
	protected final IsFrontApi api;
	protected final Store store;

	public AbstractMessageActivityPresenter(Context context, IsFrontApi api, Store store) {
		this.context = context;
		this.api = api;
		this.store = store;
	}

	@Override
	public void detach() {
		super.detach();
	}

	public Subscription downloadAttachment(MessageAttachment repr) {
		return fromNetwork(repr)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(data -> {
					AbstractMessageActivity view = getView();
					if (view != null) {
						view.onAttachmentDownloaded(data.uri, data.mimeType);
					}
				}, getErrorHandler());
	}

	private Observable<Data> fromNetwork(MessageAttachment repr) {
		return loadAttachment(repr.id)
				.map(attachment -> {

					byte[] data = attachment.content.getBytes();

					// estimate memory needed for decoding
					long estimatedSize = (long) (data.length * 1.5);
					// Throwing inside map ends the stream with an error before any file is
					// created, so nothing partial is left in the cache.
					if (!MemoryUtils.hasEnoughMemory(estimatedSize)) {
						throw new IllegalStateException("Not enough memory");
					}

					try {
						String baseName = attachmentFileName(repr.filename);
						String[] splitByExt = baseName.split("\\.(?=[^\\.]+$)"); // split by last dot
						String filename = baseName;
						int index = 1;

						// Picks the first unused name by numbering the base part: if "report.pdf"
						// exists the loop tries "report(1).pdf", then "report(2).pdf", and so on.
						// A name without a dot keeps an empty extension, so "notes" becomes
						// "notes(1).".
						while (new File(store.getAttachmentsCacheDir(), filename).exists()) {
							filename = String.format(Locale.getDefault(), "%s(%d).%s", splitByExt[0], index++, splitByExt.length == 2 ? splitByExt[1] : "");
						}

						ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT));
						return new Data(context, writeFile(filename, in), attachment.mimeType);

					} catch (Exception e) {
						// The map lambda cannot throw checked exceptions such as IOException, so
						// they are wrapped and travel to the error handler.
						throw new RuntimeException(e.getMessage(), e);
					}
				});
	}

	/**
	 * File.getName keeps only the last path segment, so "dir/../a.txt" yields "a.txt" and the file
	 * cannot land outside the cache directory; names that reduce to empty, "." or ".." are
	 * rejected.
	 */
	private static String attachmentFileName(String filename) {
		String name = new File(filename).getName();
		if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
			throw new IllegalArgumentException("Invalid attachment file name");
		}
		return name;
	}

	private File writeFile(String filename, InputStream in) throws IOException {
		File output = new File(store.getAttachmentsCacheDir(), filename);

		// The finally block closes the stream even when a read or write throws, and the exception
		// still propagates to the caller.
		FileOutputStream out = new FileOutputStream(output);
		try {
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			int nread;

			while ((nread = in.read(buffer)) != -1) {
				out.write(buffer, 0, nread);
			}

			out.flush();
		} finally {
			out.close();
		}

		return output;
	}

	protected abstract Observable<MessageAttachment> loadAttachment(String id);

	/**
	 * Pairs the public URI, resolved once at construction, with the mime type reported by the
	 * server.
	 */
	private static class Data {

		final Uri uri;
		final String mimeType;

		public Data(Context context, File output, String mimeType) {
			this.uri = UriUtils.getPublicUri(context, output);
			this.mimeType = mimeType;
		}
	}
}
