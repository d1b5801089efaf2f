/*
 * Declares an abstract base type with no members, extending BaseObject.
 */
package com.unionpay.kernel.f;

import base.BaseObject;

public abstract class CpuTimestamperBase extends BaseObject {}
