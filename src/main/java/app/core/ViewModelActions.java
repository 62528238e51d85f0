/*
 * Zero-argument actions that each rewrite one state cell of a SearchController, with the branch
 * chosen by $r8$classId. Every branch reads the current value and builds a copy through the state
 * type's static copy with a fixed mask. It then hands that copy to compareAndSet with null as the
 * expected value and returns UnitMarker.INSTANCE. Several ids share identical bodies.
 */
package app.core;

public final class ViewModelActions implements Clock3 {
    /**
     * Selects the branch in now(); any id other than 0 through 10 falls to the default branch.
     */
    public final int $r8$classId;
    public final SearchController viewModel;

    /**
     * viewModel must be non-null for every id, because each branch dereferences one of its cells.
     */
    public ViewModelActions(SearchController viewModel, int classId) {
        this.$r8$classId = classId;
        this.viewModel = viewModel;
    }

    @Override
    public final Object now() {
        switch (this.$r8$classId) {
            case 0: {
                // Ids 0 and 4 run the same body: a copy of formState with mask 23.
                StateFlowCell formState = this.viewModel.formState;
                formState.compareAndSet(null, FormState.copy((FormState) formState.getValue(), null, null, false, false, null, 23));
                return UnitMarker.INSTANCE;
            }
            case 1: {
                SearchController viewModel = this.viewModel;
                ScreenState value = (ScreenState) viewModel.screenState.getValue();
                // Runs only when neither loading nor submitting is set; the copy then flips
                // checked. Otherwise nothing is written.
                if (!value.loading && !value.submitting) {
                    ScreenState screenState = ScreenState.copy(value, null, null, null, null, !value.checked, false, false, null, null, 0L, 0, false,
                            0L, 16239);
                    StateFlowCell screenCell = viewModel.screenState;
                    screenCell.compareAndSet(null, screenState);
                }
                return UnitMarker.INSTANCE;
            }
            case 2: {
                // Id 2 is the only branch on dialogState, copying it with mask 11.
                StateFlowCell dialogState = this.viewModel.dialogState;
                dialogState.compareAndSet(null, DialogState.copy((DialogState) dialogState.getValue(), null, null, false, null, 11));
                return UnitMarker.INSTANCE;
            }
            case 3: {
                // Ids 3, 7 and 9 share this screenState copy with mask 16351.
                StateFlowCell screenState = this.viewModel.screenState;
                screenState.compareAndSet(null,
                        ScreenState.copy((ScreenState) screenState.getValue(), null, null, null, null, false, false, false, null, null, 0L, 0,
                        false, 0L, 16351));
                return UnitMarker.INSTANCE;
            }
            case 4: {
                StateFlowCell formState = this.viewModel.formState;
                formState.compareAndSet(null, FormState.copy((FormState) formState.getValue(), null, null, false, false, null, 23));
                return UnitMarker.INSTANCE;
            }
            case 5: {
                // Id 5 is the only branch touching queryState, copying it with mask 13.
                StateFlowCell queryState = this.viewModel.queryState;
                queryState.compareAndSet(null, QueryState.copy((QueryState) queryState.getValue(), null, false, null, 13));
                return UnitMarker.INSTANCE;
            }
            case 6: {
                // Ids 6, 8 and 10 and the default branch share this screenState copy with mask
                // 16319.
                StateFlowCell screenState = this.viewModel.screenState;
                screenState.compareAndSet(null,
                        ScreenState.copy((ScreenState) screenState.getValue(), null, null, null, null, false, false, false, null, null, 0L, 0,
                        false, 0L, 16319));
                return UnitMarker.INSTANCE;
            }
            case 7: {
                StateFlowCell screenState = this.viewModel.screenState;
                screenState.compareAndSet(null,
                        ScreenState.copy((ScreenState) screenState.getValue(), null, null, null, null, false, false, false, null, null, 0L, 0,
                        false, 0L, 16351));
                return UnitMarker.INSTANCE;
            }
            case 8: {
                StateFlowCell screenState = this.viewModel.screenState;
                screenState.compareAndSet(null,
                        ScreenState.copy((ScreenState) screenState.getValue(), null, null, null, null, false, false, false, null, null, 0L, 0,
                        false, 0L, 16319));
                return UnitMarker.INSTANCE;
            }
            case 9: {
                StateFlowCell screenState = this.viewModel.screenState;
                screenState.compareAndSet(null,
                        ScreenState.copy((ScreenState) screenState.getValue(), null, null, null, null, false, false, false, null, null, 0L, 0,
                        false, 0L, 16351));
                return UnitMarker.INSTANCE;
            }
            case 10: {
                StateFlowCell screenState = this.viewModel.screenState;
                screenState.compareAndSet(null,
                        ScreenState.copy((ScreenState) screenState.getValue(), null, null, null, null, false, false, false, null, null, 0L, 0,
                        false, 0L, 16319));
                return UnitMarker.INSTANCE;
            }
            default: {
                StateFlowCell screenState = this.viewModel.screenState;
                screenState.compareAndSet(null,
                        ScreenState.copy((ScreenState) screenState.getValue(), null, null, null, null, false, false, false, null, null, 0L, 0,
                        false, 0L, 16319));
                return UnitMarker.INSTANCE;
            }
        }
    }
}
