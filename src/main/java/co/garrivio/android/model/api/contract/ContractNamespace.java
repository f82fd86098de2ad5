/*
 * Empty final class with a public no-argument constructor and no state.
 */
package co.garrivio.android.model.api.contract;

public final class ContractNamespace {

    public ContractNamespace(){}
}
