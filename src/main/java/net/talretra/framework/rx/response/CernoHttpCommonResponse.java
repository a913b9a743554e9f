/*
 * Generic single-item response type whose whole behavior is inherited from
 * AbstractResponseItemModel.
 */
package net.talretra.framework.rx.response;

public class CernoHttpCommonResponse<T> extends AbstractResponseItemModel<T> {
}
