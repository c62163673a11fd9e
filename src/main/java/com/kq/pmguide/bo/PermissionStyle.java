package com.kq.pmguide.bo;

import java.io.Serializable;

/**
 * The look of one permission guide page, kept in PermissionGuideConfig.
 */
public final class PermissionStyle implements Serializable {
    private static final long serialVersionUID = 1L;
}
