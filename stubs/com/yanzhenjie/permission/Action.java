/* Stand-in for the AndPermission library's result callback, which no registry serves. */
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {

    void onAction(List<String> permissions);
}
