/*
 * Empty generic class whose type parameter is bound to a filterable operations fragment.
 */
package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.AbstractOperationsListFilterableFragment;

public class AbstractOperationsPresenter<T extends AbstractOperationsListFilterableFragment> {
}
