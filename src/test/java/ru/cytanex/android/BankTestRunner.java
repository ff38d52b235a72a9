package ru.cytanex.android;


import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import ru.cytanex.stub.BankServer;

/**
 * Runs each test on a fresh bank stand-in on loopback, with the app pointed at it through the
 * cytanex.server setting before the app is created. The stand-in's classes are shared with the
 * test sandbox, so a test reads the bank's state through {@link #server}. See {@link AppTest}.
 */
public class BankTestRunner extends RobolectricTestRunner {

    public static volatile BankServer server;

    public BankTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("ru.cytanex.stub")
                .doNotAcquireClass(BankTestRunner.class)
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        if (server != null) {
            server.stop();
        }
        server = new BankServer().start();
        System.setProperty("cytanex.server", server.url());
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Static state lives on between tests in one sandbox; a test starts as a new process would.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        setStatic(loader, "butterknife.internal.DebouncingOnClickListener", "enabled", true);
        setStatic(loader, "ru.cytanex.android.App", "sIsDemo", false);
    }

    private static void setStatic(ClassLoader loader, String className, String field, Object value) throws Exception {
        java.lang.reflect.Field f = loader.loadClass(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
