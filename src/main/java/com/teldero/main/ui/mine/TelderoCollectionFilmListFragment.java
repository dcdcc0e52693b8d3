package com.teldero.main.ui.mine;

/**
 * Film tab of TelderoCollectionVideoFragment: the collection list of TelderoCollectionVideoListFragment
 * for the videoType argument "2".
 */
public class TelderoCollectionFilmListFragment extends TelderoCollectionVideoListFragment {
}
