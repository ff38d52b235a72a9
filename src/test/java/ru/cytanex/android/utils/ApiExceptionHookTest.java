/*
 * Checks the form in which IsFrontApi failures reach callers. A plain server error arrives as
 * IsFrontApiException carrying the server's text. An ended session and an unreachable server
 * arrive as CommonException with an ErrorType and a fixed message.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import ru.cytanex.android.App;
import ru.cytanex.android.BankTestRunner;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.IsFrontApiException;

/** How the app's API client hands the stand-in's failures to the screens. */
@RunWith(BankTestRunner.class)
public class ApiExceptionHookTest {

    /**
     * Blocks on the call's single result and returns the RuntimeException thrown. If the call
     * succeeds, the test fails with AssertionError.
     */
    private static Throwable failure(rx.Observable<?> call) {
        try {
            call.toBlocking().single();
        } catch (RuntimeException e) {
            return e;
        }
        throw new AssertionError("no failure");
    }

    @Test
    public void serverErrorsKeepTheirTextAndOnlyAnEndedSessionAndNoServerAreRetyped() {
        IsFrontApi api = App.getBaseComponent().getIsFrontApi();

        Throwable unknown = failure(api.getConfigParameter("ibank.nothing"));
        assertTrue(unknown.toString(), unknown instanceof IsFrontApiException);
        assertEquals("Параметр ibank.nothing не найден", ((IsFrontApiException) unknown).getFirstError().text);

        // No session: the presenters open login on this type.
        CommonException ended = (CommonException) failure(api.ping());
        assertEquals(CommonException.ErrorType.INVALID_SESSION.toString(), ended.getErrorType());
        assertEquals("Сессия завершена, войдите заново", ended.getMessage());

        // The server is stopped only after the session check, so the next ping fails on the
        // connection instead.
        BankTestRunner.server.stop();
        CommonException offline = (CommonException) failure(api.ping());
        assertEquals(CommonException.ErrorType.UNKNOWN_HOST.toString(), offline.getErrorType());
        assertEquals("Нет соединения с сервером", offline.getMessage());
    }
}
