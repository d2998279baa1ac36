package compat;

public class Api29Impl extends BaseImpl {
}
