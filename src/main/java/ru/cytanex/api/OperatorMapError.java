package ru.cytanex.api;

import retrofit2.Response;

import ru.cytanex.api.http.HttpModel;
import ru.cytanex.api.internal.IsFrontApiPersister;

import rx.Observable;
import rx.Subscriber;

/**
 * Конвертирует network failure в ошибку приложения
 */
final class OperatorMapError<T> implements Observable.Operator<T, Response<T>> {

	/**
	 * One shared instance serves every element type; the operator keeps no T-typed state, so
	 * instance() can cast it.
	 */
	private static final OperatorMapError<Object> INSTANCE = new OperatorMapError<Object>();

	/**
	 * One persister is shared by both error-body parse attempts.
	 */
	private static final IsFrontApiPersister SERIALIZER = new IsFrontApiPersister();

	private OperatorMapError() {
		// no instances
	}

	/**
	 * The unchecked cast holds because nothing in the operator depends on T.
	 */
	public static <A> OperatorMapError<A> instance() {
		//noinspection unchecked
		return (OperatorMapError<A>) INSTANCE;
	}

	@Override
	public Subscriber<? super Response<T>> call(final Subscriber<? super T> subscriber) {
		return new Subscriber<Response<T>>(subscriber) {
			@Override
			public void onCompleted() {
				subscriber.onCompleted();
			}

			@Override
			public void onError(Throwable e) {
				subscriber.onError(e);
			}

			@Override
			public void onNext(Response<T> response) {
				//Just return if subscriber is unsubscribed
				if (subscriber.isUnsubscribed()) {
					// Nothing is emitted once downstream has unsubscribed.
					return;
				}

				//Value of response is exists and subscriber is not unsubscribed
				if (response.isSuccessful()) {
					//If request is successful
					subscriber.onNext(response.body());
					// Completes right after the single body, so each response yields one value.
					subscriber.onCompleted();
				} else {
					//If request is bad, try to map the error body to a service-unavailable or api error

					if (response.errorBody() != null) {
						// Tried first: a service-unavailable body wins over a generic API error.
						ServiceUnavailableNoTimeoutError unavailable = null;
						String responseText = null;
						// Failures of both string() and read() are swallowed; a failed string()
						// leaves responseText null.
						try {
							// The error body can be read only once, so its text is kept for the
							// second parse attempt.
							responseText = response.errorBody().string();
							unavailable = SERIALIZER.read(ServiceUnavailableNoTimeoutError.class, responseText);
							// A body that parses but has empty text does not count as
							// service-unavailable and falls through to the API-error parse.
							if (unavailable.text == null || unavailable.text.equals("")) {
								//failed to parse service-unavaialble response;
								unavailable = null;
							}
						} catch (Exception e) {
							//failed to parse service-unavailable response
						}

						if (unavailable != null) {
							subscriber.onError(new ServiceUnavailableException(unavailable));
							return;
						}

						//Пытаемся парсить как обычную ошибку
						HttpModel error = null;
						try {
							// An empty or unread body skips the second parse and goes to the
							// HttpException fallback.
							if (responseText != null && responseText.length() > 0) {
								error = SERIALIZER.read(HttpModel.class, responseText);
							}
						} catch (Exception e) {
							//failed to parse error response
						}

						if (error != null) {
							subscriber.onError(new IsFrontApiException(error.error));
							return;
						}
					}
					//Вернуть обычный HttpException на случай проблем сервера
					subscriber.onError(new HttpException(response));
				}
			}
		};
	}
}
