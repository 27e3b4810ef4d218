package com.renrevex.image_library.main;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InitOptionsClosure extends AroundClosure {
  public InitOptionsClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Index 0 holds the options instance and index 1 the join point, in the order initOptions
    // builds them.
    Object[] state = this.state;
    ImageRequestOptions.initOptionsBody((ImageRequestOptions) state[0]
        , (JoinPoint) state[1]
    );
    return null;
  }
}
