package net.talretra.framework.rx.response;

import java.util.List;

/**
 * List form of the response envelope: "result" is an array.
 */
public class AbstractResponseListModel<T> extends AbstractResponseItemModel<List<T>> {
}
