/*
 * Checks that the port search returns null when no class carries @WebService, and that the web
 * method list keeps only methods marked @WebMethod.
 */
package co.com.pelsarel.reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

import org.junit.Test;

public class ReflectionDelegateTest {

    @WebService
    public interface Port {
        @WebMethod
        String echo(String text);

        /**
         * This method is public but unannotated, so it must be left out of the web method list.
         */
        String helper();
    }

    @Test
    public void givesNullWhereNoClassCarriesWebService() throws Exception {
        assertNull(new ReflectionDelegate().getWebserviceClientClass(Arrays.<Class>asList(Object.class, Deprecated.class)));
    }

    @Test
    public void leavesOutPublicMethodsWithoutWebMethod() {
        List<Method> methods = new ReflectionDelegate().getWebMethods(Port.class);
        assertEquals(1, methods.size());
        assertEquals("echo", methods.get(0).getName());
    }
}
