/*
 * Builds lookup tables between the Java primitive classes and their wrapper classes, once, when
 * the class loads. It also builds an array of the numeric primitives plus char. The reverse map is
 * derived from the forward map, so the two cannot drift apart.
 */
package com.ralbetec.jalnoren.core.service.util.verifier;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class MemberUtils {
    private static final Class[] primitiveTypes;
    private static final Map primitiveToWrapper;
    private static final Map wrapperToPrimitive;
    
    static {
      // Holds seven classes: the six numeric primitives and char. Neither boolean nor void is
      // included.
      primitiveTypes = new Class[]{byte.class, short.class, char.class, int.class, long.class, float.class, double.class};
      primitiveToWrapper = new HashMap();
      primitiveToWrapper.put(boolean.class, Boolean.class);
      primitiveToWrapper.put(byte.class, Byte.class);
      primitiveToWrapper.put(char.class, Character.class);
      primitiveToWrapper.put(short.class, Short.class);
      primitiveToWrapper.put(int.class, Integer.class);
      primitiveToWrapper.put(long.class, Long.class);
      primitiveToWrapper.put(double.class, Double.class);
      primitiveToWrapper.put(float.class, Float.class);
      // void maps to itself because it has no wrapper. The equality check below keeps it out of
      // the reverse map, so that map ends with eight entries against nine in the forward map.
      primitiveToWrapper.put(void.class, void.class);
      
      wrapperToPrimitive = new HashMap();
      Iterator iterator = primitiveToWrapper.keySet().iterator();
      while (iterator.hasNext()) {
          Class primitive = (Class) iterator.next();
          Class wrapper = (Class) primitiveToWrapper.get(primitive);
          if (!primitive.equals(wrapper))
              wrapperToPrimitive.put(wrapper, primitive);
      }
  }
}
