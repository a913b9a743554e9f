/*
 * Generic list response type whose whole behavior is inherited from AbstractResponseListModel.
 */
package net.talretra.framework.rx.response;

public class CernoHttpCommonListResponse<T> extends AbstractResponseListModel<T> {

}
