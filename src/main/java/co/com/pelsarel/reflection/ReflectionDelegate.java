package co.com.pelsarel.reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

import net.brinovio.util.exception.ReflectionException;

/**
 * Clase que se encarga de contener métodos de utilidades con reflexión de clases.
 *
 */
public class ReflectionDelegate {

    /**
     * Indica la clase del webservice.
     *
     * @param loadedClasses Lista de las clases del stub generado.
     * @return La clase del webservice o null si ninguna clase está anotada con WebService.
     * @throws ReflectionException Excepción de reflexión.
     */
    public Class getWebserviceClientClass(List<Class> loadedClasses) throws ReflectionException {
        // Returns the first annotated class in list order. Any later annotated class is ignored.
        for (Class clazz : loadedClasses) {
            for (Annotation ann : clazz.getAnnotations()) {
                if (ann instanceof WebService) {
                    return clazz;
                }
            }
        }
        // Returns null when no class carries WebService. ReflectionException is never thrown here.
        return null;
    }

    /**
     * A partir de una clase, retornar sus métodos seleccionados.
     *
     * @param clazz Clase a buscar los métodos.
     * @return Lista de los métodos públicos anotados con WebMethod.
     */
    public List<Method> getWebMethods(Class clazz) {
        List<Method> metodos = new LinkedList<Method>();
        // getMethods covers only public methods, including inherited ones. Non-public methods are
        // never returned, even when annotated.
        for (Method method : clazz.getMethods()) {
            for (Annotation annotation : method.getAnnotations()) {
                if (annotation instanceof WebMethod) {
                    metodos.add(method);
                }
            }
        }
        return metodos;
    }
}
