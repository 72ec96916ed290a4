/*
 * Passes fixed arguments to BaseVFragment so each shop tab needs only a no-argument constructor.
 */
package com.raldeno.dingdangschool.market.base;

import com.raldeno.dingdangschool.common.base.BaseVFragment;

/** The shop's tab fragments: a default page of BaseVFragment, built on its first onStart. */
public abstract class BaseFragment extends BaseVFragment {

	public BaseFragment() {
		super(null, true);
	}
}
