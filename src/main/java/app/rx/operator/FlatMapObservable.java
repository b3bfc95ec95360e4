/*
 * Maps each value of a p_2 source to an inner i_2 and passes that inner's output on to the
 * subscriber. i builds one FlatMapObserver, gives it to the subscriber through b and then to
 * source through a. Each mapped inner later receives that same object, so events from source and
 * inner meet in one place and go straight to downstream. The held t5.c_2 reference is the only
 * shared state, handled by b, e and h via w5.b_2.
 */
package app.rx.operator;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import s5.f_2;
import s5.i_2;
import s5.j_2;
import s5.n_2;
import s5.p_2;

import v5.c_2;

public final class FlatMapObservable<T, R> extends f_2<R> {
    public final p_2<T> source;
    public final c_2<? super T, ? extends i_2<? extends R>> mapper;

    public FlatMapObservable(p_2<T> source, c_2<? super T, ? extends i_2<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void i(j_2<? super R> observer) {
        FlatMapObserver<T, R> parent = new FlatMapObserver<>(observer, mapper);
        observer.b(parent);
        source.a(parent);
    }

    public static final class FlatMapObserver<T, R> extends AtomicReference<t5.c_2> implements j_2<R>, n_2<T>, t5.c_2 {
        public final j_2<? super R> downstream;
        public final c_2<? super T, ? extends i_2<? extends R>> mapper;

        public FlatMapObserver(j_2<? super R> downstream, c_2<? super T, ? extends i_2<? extends R>> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void a(Throwable e) {
            this.downstream.a(e);
        }

        @Override
        public void b(t5.c_2 d) {
            w5.b_2.f(this, d);
        }

        @Override
        public void c() {
            this.downstream.c();
        }

        @Override
        public void d(T value) {
            i_2<? extends R> p;
            try {
                // Whether the mapper throws or returns null, which requireNonNull turns into a
                // NullPointerException, the error goes to c.e_2.p and downstream.a, and the value
                // produces no inner.
                p = Objects.requireNonNull(mapper.b(value), "The mapper returned a null Publisher");
            } catch (Throwable e) {
                c.e_2.p(e);
                this.downstream.a(e);
                return;
            }
            p.a(this);
        }

        @Override
        public void e() {
            w5.b_2.a(this);
        }

        @Override
        public void g(R value) {
            this.downstream.g(value);
        }

        @Override
        public boolean h() {
            return w5.b_2.d(get());
        }
    }
}
