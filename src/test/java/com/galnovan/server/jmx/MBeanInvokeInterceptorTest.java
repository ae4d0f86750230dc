package com.galnovan.server.jmx;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.jboss.mx.interceptor.AbstractInterceptor;
import org.jboss.mx.server.AbstractMBeanInvoker;
import org.jboss.mx.server.Invocation;
import org.jboss.mx.server.InvocationContext;
import org.junit.Test;

public class MBeanInvokeInterceptorTest {

    /**
     * Chain: the interceptor under test, then one that answers "down the chain". The invoker's
     * resource is the given StringBuilder.
     */
    private static Invocation invocation(String operation, Object[] args, final StringBuilder resource) {
        InvocationContext ctx = new InvocationContext();
        ctx.setName(operation);
        ctx.setInvoker(new AbstractMBeanInvoker(resource) {
        });
        MBeanInvokeInterceptor interceptor = new MBeanInvokeInterceptor(null);
        AbstractInterceptor next = new AbstractInterceptor() {
            public Object invoke(Invocation invocation) {
                return "down the chain";
            }
        };
        ctx.setInterceptors(Arrays.asList(new Object[] { interceptor, next }));
        Invocation invocation = new Invocation(ctx);
        invocation.setArgs(args);
        return invocation;
    }

    @Test
    public void invokeRunsTheCarriedMethodOnTheResourceAndOtherOperationsGoOn() throws Throwable {
        StringBuilder resource = new StringBuilder("map");
        org.jboss.invocation.Invocation carried = new org.jboss.invocation.Invocation();
        carried.setMethod(StringBuilder.class.getMethod("append", String.class));
        carried.setArguments(new Object[] { "view" });
        Invocation invoke = invocation("invoke", new Object[] { carried }, resource);
        // For "invoke", the carried Method runs on the resource, and its result is returned.
        // append returns the builder itself, hence assertSame.
        assertSame(resource, invoke.nextInterceptor().invoke(invoke));
        assertEquals("mapview", resource.toString());

        Invocation other = invocation("getState", new Object[0], resource);
        // Any other operation passes on to the next interceptor.
        assertEquals("down the chain", other.nextInterceptor().invoke(other));
    }

    @Test
    public void theCarriedMethodsOwnExceptionComesOut() throws Throwable {
        StringBuilder resource = new StringBuilder();
        org.jboss.invocation.Invocation carried = new org.jboss.invocation.Invocation();
        carried.setMethod(StringBuilder.class.getMethod("charAt", int.class));
        // charAt(5) on an empty builder throws. The caller sees that IndexOutOfBoundsException
        // itself, not a reflection wrapper.
        carried.setArguments(new Object[] { 5 });
        Invocation invoke = invocation("invoke", new Object[] { carried }, resource);
        try {
            invoke.nextInterceptor().invoke(invoke);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
